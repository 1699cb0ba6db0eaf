/*
 * Decodes a base station report from a '0'/'1' bit string. decodeMessage reads fixed ranges up to
 * bit 168: the UTC date and time, the position and the radio status. The getters return the
 * results. Short input fails with an unchecked substring exception rather than ParseException.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS base station report (message 4).
 */
public class BaseStationReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	private int position_accuracy;
	private int longitude;
	private int latitude;
	private int epfd_type;
	private int raim;
	private int radio_status;


	public BaseStationReport(String binary_nmea, long timeStamp)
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
		// A 14-bit unsigned year, returned as sent, with no check of its range.
		year = Integer.valueOf(binary_nmea.substring(38, 52), 2);
		month = Integer.valueOf(binary_nmea.substring(52, 56), 2);
		day = Integer.valueOf(binary_nmea.substring(56, 61), 2);
		hour = Integer.valueOf(binary_nmea.substring(61, 66), 2);
		minute = Integer.valueOf(binary_nmea.substring(66, 72), 2);
		second = Integer.valueOf(binary_nmea.substring(72, 78), 2);
		position_accuracy = Integer.valueOf(binary_nmea.substring(78, 79), 2);
		// Longitude is 28 bits and latitude 27 bits, both two's complement. A 27-bit field whose
		// top bit is 1 is reduced by 2^27.
		longitude = getSignedIntFromBitString(binary_nmea.substring(79, 107));
		latitude = getSignedIntFromBitString(binary_nmea.substring(107, 134));
		epfd_type = Integer.valueOf(binary_nmea.substring(134, 138), 2);
		// Bits 138–147 are not read.
		raim = Integer.valueOf(binary_nmea.substring(148, 149), 2);
		// 19 bits ending at 168, so the string must hold at least 168 bits.
		radio_status = Integer.valueOf(binary_nmea.substring(149, 168), 2);
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDay()
	{
		return day;
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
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

	public int getEpfdType()
	{
		return epfd_type;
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
