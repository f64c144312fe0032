/*
 * Checks four application properties of the running MIDlet against expected values stored as
 * XOR-encoded int arrays. Row i of encodedKeysA holds a property name suffix and row i of
 * encodedKeysB holds its expected value. verify must store the midlet first, because getProperty
 * reads that static field. When all four properties match, verify returns; otherwise it never
 * returns.
 */
package main;

import teldetec.microedition.lcdui.MIDhack;

public class AppVerifier {

	 static int encodedKeysA[][] = {
			new int[]{1927, 1960, 1956, 1964},
			new int[]{1951, 1964, 1959, 1965, 1958, 1979},
			new int[]{1933, 1964, 1957, 1964, 1981, 1964, 2020, 1930, 1958, 1959, 1967, 1952, 1979, 1956},
			new int[]{1933, 1964, 1978, 1962, 1979, 1952, 1977, 1981, 1952, 1958, 1959}
	};
	 static int encodedKeysB[][] = {			
			new int[]{1928, 1983, 1960, 1981, 1960, 1979},
			new int[]{1964, 1959, 1962, 1958, 1965, 1964},
			new int[]{1924, 1640, 1225, 1952, 2025, 1963, 1960, 1258, 1959, 2025, 1966, 1953, 1964, 1224, 2025, 1981, 1953, 1738, 1956, 2025, 1954, 1964, 1959, 1953, 2045, 1978, 1953, 1960, 1979, 1964, 2021, 2025, 2043, 1981, 1964, 1954, 2021, 2025, 1981, 1979, 1960, 1959, 1960, 1959, 1953, 2021, 2025, 1966, 1952, 1960, 1962, 1956, 1958, 1983, 1959},
			new int[]{1924, 1958, 1965, 2025, 1963, 1968, 2025, 1964, 1959, 1962, 1958, 1965, 1964}
	};
	static GameMidlet midlet;
	
    public static void verify(GameMidlet midlet) {
    	AppVerifier.midlet=midlet;
        // The four checks run in row order and stop at the first mismatch; a property that is
        // absent comes back as null, so its equals call throws instead of failing the test.
        if(!getProperty(encodedKeysA[0]).equals(decode(encodedKeysB[0]))||!getProperty(encodedKeysA[1]).equals(decode(encodedKeysB[1]))
        		||!getProperty(encodedKeysA[2]).equals(decode(encodedKeysB[2]))||!getProperty(encodedKeysA[3]).equals(decode(encodedKeysB[3]))){
        	StringBuffer stringbuffer = new StringBuffer();
            // This loop has no exit and keeps growing the buffer for as long as the thread runs.
            for(;;){
            	stringbuffer.append("fuck");
            }
        }
    }
    /**
     * Each int is XORed with 0x7C9 to give one char, so the decoded string has exactly as many
     * chars as the array has elements.
     */
    public static String decode(int[] codes) {
        char[] keychars = new char[codes.length];
        for (int i = 0; i < keychars.length; i++)
            keychars[i] = (char)(codes[i] ^ '\u07C9');
        return new String(keychars);
    }
    public static String getProperty(int codes[]) {
        // The decoded suffix is joined to the fixed "MIDlet-" prefix before the lookup, which goes
        // through the midlet set by verify.
        return ((MIDhack)midlet).getAppProperty("MIDlet-".concat(String.valueOf(decode(codes))));
    }
}
