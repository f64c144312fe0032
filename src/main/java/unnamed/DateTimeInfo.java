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
		String message = getDateTimeText();
		GameCanvas.showMessage(message);
	}

	public static String getDateTimeText() {
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// Fields are printed unpadded, so 9:05:07 shows as 9:5:7. The date comes first, and the
		// time follows on a new line.
		String timeText = "\nBây giờ là: " + calendar.get(11) + ":" + calendar.get(12) + ":"
				+ calendar.get(13);
		// Calendar months are zero-based
		String dateText = "Ngày " + calendar.get(5) + "/" + (calendar.get(2) + 1) + "/" + calendar.get(1);
		return dateText + timeText;
	}
}
