/*
 * Decodes a standard class B position report from a '0'/'1' bit string. decodeMessage reads the
 * speed, position, course, heading and time stamp, then a row of one-bit flags and 20 bits of
 * radio status ending at bit 168. The getters return raw integers, and zero before decodeMessage.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS standard class B position report (message 18).
 */
public class StandardClassBReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int speed_over_ground;
	private int position_accuracy;
	private int longitude;
	private int latitude;
	private int course_over_ground;
	private int true_heading;
	private int time_stamp;
	private int cs_unit;
	private int display_flag;
	private int dsc_flag;
	private int band_flag;
	private int message22_flag;
	private int assigned;
	private int raim;
	private int radio_status;


	public StandardClassBReport(String binary_nmea, long timeStamp)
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
		// Bits 38–45 are not read. Speed is 10 unsigned bits.
		speed_over_ground = Integer.valueOf(binary_nmea.substring(46, 56), 2);
		position_accuracy = Integer.valueOf(binary_nmea.substring(56, 57), 2);
		// Longitude is 28 bits and latitude 27 bits, converted from two's complement.
		longitude = getSignedIntFromBitString(binary_nmea.substring(57, 85));
		latitude = getSignedIntFromBitString(binary_nmea.substring(85, 112));
		course_over_ground = Integer.valueOf(binary_nmea.substring(112, 124), 2);
		true_heading = Integer.valueOf(binary_nmea.substring(124, 133), 2);
		time_stamp = Integer.valueOf(binary_nmea.substring(133, 139), 2);
		// Bits 139–140 are skipped. Each of the following flags is one bit, so it is 0 or 1.
		cs_unit = Integer.valueOf(binary_nmea.substring(141, 142), 2);
		display_flag = Integer.valueOf(binary_nmea.substring(142, 143), 2);
		dsc_flag = Integer.valueOf(binary_nmea.substring(143, 144), 2);
		band_flag = Integer.valueOf(binary_nmea.substring(144, 145), 2);
		message22_flag = Integer.valueOf(binary_nmea.substring(145, 146), 2);
		assigned = Integer.valueOf(binary_nmea.substring(146, 147), 2);
		// RAIM is bit 147 here, one earlier than in PositionReport, because radio status takes 20
		// bits.
		raim = Integer.valueOf(binary_nmea.substring(147, 148), 2);
		// Bits 148–167; a payload shorter than 168 bits throws.
		radio_status = Integer.valueOf(binary_nmea.substring(148, 168), 2);
	}

	public int getUserID()
	{
		return user_ID;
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

	public int getCsUnit()
	{
		return cs_unit;
	}

	public int getDisplayFlag()
	{
		return display_flag;
	}

	public int getDscFlag()
	{
		return dsc_flag;
	}

	public int getBandFlag()
	{
		return band_flag;
	}

	public int getMessage22Flag()
	{
		return message22_flag;
	}

	public int getAssigned()
	{
		return assigned;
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
