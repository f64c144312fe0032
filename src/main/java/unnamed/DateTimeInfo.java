/*
 * Builds a Vietnamese date and time message from the system clock, date line first, and shows it
 * through GameCanvas.showMessage when run as a callback.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import main.GameCanvas;

class DateTimeInfo implements Callback {
	public DateTimeInfo() {
	}

	public void run() {
		this.showDateTime();
	}

	public void showDateTime() {
		GameCanvas.showMessage(getDateTimeText());
	}

	public static String getDateTimeText() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Fields are not zero-padded, so 9:05:07 shows as 9:5:7.
		String timeText = "\nBây giờ là: " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":"
				+ calendar.get(Calendar.SECOND);
		// Calendar months are zero-based
		String dateText = "Ngày " + calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
		return dateText + timeText;
	}
}
