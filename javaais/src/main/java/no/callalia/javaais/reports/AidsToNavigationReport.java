/*
 * Decodes an aid-to-navigation report from a bit string of '0'/'1' characters. decodeMessage cuts
 * fixed bit ranges into fields: unsigned ones through Integer.valueOf in base 2, coordinates
 * through Report's two's-complement helper, text through its 6-bit helper. The getters then return
 * those fields. The constructor only stores the bits, so getters return zero or null until
 * decodeMessage has run.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS aid-to-navigation report (message 21); a name extension from bit 272 is appended to the name.
 */
public class AidsToNavigationReport extends Report
{
	/**
	 * The payload as a string of '0' and '1' characters, one per bit.
	 */
	private String binary_nmea;
	private int user_ID;
	private int aid_type;
	private String name;
	private int position_accuracy;
	private int longitude;
	private int latitude;
	private int to_bow;
	private int to_stern;
	private int to_port;
	private int to_starboard;
	private int epfd_type;
	private int time_stamp;
	private int off_position;
	private int raim;
	private int virtual_aid;
	private int assigned;


	/**
	 * The time stamp becomes the receive time held by Report.
	 */
	public AidsToNavigationReport(String binary_nmea, long timeStamp)
	{
		super(timeStamp);
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		aid_type = Integer.valueOf(binary_nmea.substring(38, 43), 2);
		// The name part is trimmed of trailing '@' and spaces before the extension is appended, so
		// padding never lands in the middle. substring(272) needs at least 272 bits. At exactly
		// 272 bits the extension is empty, and a shorter string throws
		// StringIndexOutOfBoundsException.
		name = getTextFromBitString(binary_nmea.substring(43, 163)) + getTextFromBitString(binary_nmea.substring(272));
		position_accuracy = Integer.valueOf(binary_nmea.substring(163, 164), 2);
		// A 28-bit two's-complement value: all ones gives 2^28-1 minus 2^28, which is -1.
		longitude = getSignedIntFromBitString(binary_nmea.substring(164, 192));
		latitude = getSignedIntFromBitString(binary_nmea.substring(192, 219));
		to_bow = Integer.valueOf(binary_nmea.substring(219, 228), 2);
		to_stern = Integer.valueOf(binary_nmea.substring(228, 237), 2);
		to_port = Integer.valueOf(binary_nmea.substring(237, 243), 2);
		to_starboard = Integer.valueOf(binary_nmea.substring(243, 249), 2);
		epfd_type = Integer.valueOf(binary_nmea.substring(249, 253), 2);
		time_stamp = Integer.valueOf(binary_nmea.substring(253, 259), 2);
		off_position = Integer.valueOf(binary_nmea.substring(259, 260), 2);
		// Bits 260–267 are not read.
		raim = Integer.valueOf(binary_nmea.substring(268, 269), 2);
		virtual_aid = Integer.valueOf(binary_nmea.substring(269, 270), 2);
		// Bit 271 is not read.
		assigned = Integer.valueOf(binary_nmea.substring(270, 271), 2);
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getAidType()
	{
		return aid_type;
	}

	public String getName()
	{
		return name;
	}

	public int getPositionAccuracy()
	{
		return position_accuracy;
	}

	public int getLongitude()
	{
		return longitude;
	}

	public int getLatitude()
	{
		return latitude;
	}

	public int getToBow()
	{
		return to_bow;
	}

	public int getToStern()
	{
		return to_stern;
	}

	public int getToPort()
	{
		return to_port;
	}

	public int getToStarboard()
	{
		return to_starboard;
	}

	public int getEpfdType()
	{
		return epfd_type;
	}

	public int getTimeStamp()
	{
		return time_stamp;
	}

	public int getOffPosition()
	{
		return off_position;
	}

	public int getRaim()
	{
		return raim;
	}

	public int getVirtualAid()
	{
		return virtual_aid;
	}

	public int getAssigned()
	{
		return assigned;
	}

}
