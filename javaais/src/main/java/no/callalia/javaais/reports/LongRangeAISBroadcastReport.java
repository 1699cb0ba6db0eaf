/*
 * Decodes a long range broadcast from a '0'/'1' bit string. Its position uses narrower fields than
 * the other position reports, with 18-bit longitude and 17-bit latitude, and all values are
 * returned as decoded integers.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS long range broadcast (message 27).
 */
public class LongRangeAISBroadcastReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int position_accuracy;
	private int raim;
	private int navigation_status;
	private int longitude;
	private int latitude;
	private int speed_over_ground;
	private int course_over_ground;
	private int position_latency;


	public LongRangeAISBroadcastReport(String binary_nmea, long timeStamp)
	{
		// The time stamp becomes Report's receive time.
		super(timeStamp);
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		position_accuracy = Integer.valueOf(binary_nmea.substring(38, 39), 2);
		raim = Integer.valueOf(binary_nmea.substring(39, 40), 2);
		navigation_status = Integer.valueOf(binary_nmea.substring(40, 44), 2);
		// With 18 bits, the top bit set subtracts 2^18 = 262144. For example, 2^18-1 decodes as
		// -1.
		longitude = getSignedIntFromBitString(binary_nmea.substring(44, 62));
		latitude = getSignedIntFromBitString(binary_nmea.substring(62, 79));
		// Speed is 6 bits (0–63) and course 9 bits (0–511), both raw.
		speed_over_ground = Integer.valueOf(binary_nmea.substring(79, 85), 2);
		course_over_ground = Integer.valueOf(binary_nmea.substring(85, 94), 2);
		// The last bit is 94, so at least 95 bits are needed.
		position_latency = Integer.valueOf(binary_nmea.substring(94, 95), 2);
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getPositionAccuracy()
	{
		return position_accuracy;
	}

	public int getRaim()
	{
		return raim;
	}

	public int getNavigationStatus()
	{
		return navigation_status;
	}

	public int getLongitude()
	{
		return longitude;
	}

	public int getLatitude()
	{
		return latitude;
	}

	public int getSpeedOverGround()
	{
		return speed_over_ground;
	}

	public int getCourseOverGround()
	{
		return course_over_ground;
	}

	public int getPositionLatency()
	{
		return position_latency;
	}

}
