/*
 * Decodes a position report from a '0'/'1' bit string. decodeMessage reads navigation status,
 * signed rate of turn, speed, position, course, heading, time stamp, manoeuvre indicator, RAIM and
 * radio status, up to bit 168. The getters return raw integers.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS position report (messages 1, 2 and 3).
 */
public class PositionReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int navigation_status;
	private int rate_of_turn;
	private int speed_over_ground;
	private int position_accuracy;
	private int longitude;
	private int latitude;
	private int course_over_ground;
	private int true_heading;
	private int time_stamp;
	private int manoeuvre_indicator;
	private int raim;
	private int radio_status;


	public PositionReport(String binary_nmea, long timeStamp)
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
		navigation_status = Integer.valueOf(binary_nmea.substring(38, 42), 2);
		// An 8-bit two's-complement value: "10000000" is 128 - 256 = -128, and "01111111" stays
		// 127.
		rate_of_turn = getSignedIntFromBitString(binary_nmea.substring(42, 50));
		// Speed is 10 unsigned bits, returned without scaling.
		speed_over_ground = Integer.valueOf(binary_nmea.substring(50, 60), 2);
		position_accuracy = Integer.valueOf(binary_nmea.substring(60, 61), 2);
		// Longitude is 28 bits and latitude 27 bits. Latitude "1" followed by 26 zeros gives
		// -2^26.
		longitude = getSignedIntFromBitString(binary_nmea.substring(61, 89));
		latitude = getSignedIntFromBitString(binary_nmea.substring(89, 116));
		// Course is 12 bits and heading 9 bits, unsigned and raw.
		course_over_ground = Integer.valueOf(binary_nmea.substring(116, 128), 2);
		true_heading = Integer.valueOf(binary_nmea.substring(128, 137), 2);
		time_stamp = Integer.valueOf(binary_nmea.substring(137, 143), 2);
		manoeuvre_indicator = Integer.valueOf(binary_nmea.substring(143, 145), 2);
		// Bits 145–147 are not read.
		raim = Integer.valueOf(binary_nmea.substring(148, 149), 2);
		// 19 bits ending at 168, so payloads shorter than 168 bits throw.
		radio_status = Integer.valueOf(binary_nmea.substring(149, 168), 2);
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getNavigationStatus()
	{
		return navigation_status;
	}

	public int getRateOfTurn()
	{
		return rate_of_turn;
	}

	public int getSpeedOverGround()
	{
		return speed_over_ground;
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

	public int getCourseOverGround()
	{
		return course_over_ground;
	}

	public int getTrueHeading()
	{
		return true_heading;
	}

	public int getTimeStamp()
	{
		return time_stamp;
	}

	public int getManoeuvreIndicator()
	{
		return manoeuvre_indicator;
	}

	public int getRaim()
	{
		return raim;
	}

	public int getRadioStatus()
	{
		return radio_status;
	}

}
