/*
 * Decodes an extended class B position report from a '0'/'1' bit string. decodeMessage reads the
 * speed, position, course, heading and time stamp, then a 20-character name, the ship type, the
 * dimensions and the flags, up to bit 308. The getters return those values raw, with no scaling,
 * and zero or null before decodeMessage.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS extended class B position report (message 19).
 */
public class ExtendedClassBEquipmentPositionReport extends Report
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
	private String name;
	private int ship_type;
	private int to_bow;
	private int to_stern;
	private int to_port;
	private int to_starboard;
	private int epfd_type;
	private int raim;
	private int dte;
	private int assigned;


	public ExtendedClassBEquipmentPositionReport(String binary_nmea, long timeStamp)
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
		// Bits 38–45 are not read. Speed is a 10-bit unsigned value returned as sent.
		speed_over_ground = Integer.valueOf(binary_nmea.substring(46, 56), 2);
		position_accuracy = Integer.valueOf(binary_nmea.substring(56, 57), 2);
		// Longitude is 28 bits and latitude 27 bits, both converted from two's complement.
		longitude = getSignedIntFromBitString(binary_nmea.substring(57, 85));
		latitude = getSignedIntFromBitString(binary_nmea.substring(85, 112));
		// Course is 12 bits and heading 9 bits, both unsigned and not scaled.
		course_over_ground = Integer.valueOf(binary_nmea.substring(112, 124), 2);
		true_heading = Integer.valueOf(binary_nmea.substring(124, 133), 2);
		time_stamp = Integer.valueOf(binary_nmea.substring(133, 139), 2);
		// Bits 139–142 are not read. The name's 120 bits give 20 characters.
		name = getTextFromBitString(binary_nmea.substring(143, 263));
		ship_type = Integer.valueOf(binary_nmea.substring(263, 271), 2);
		// The dimensions are 9, 9, 6 and 6 unsigned bits.
		to_bow = Integer.valueOf(binary_nmea.substring(271, 280), 2);
		to_stern = Integer.valueOf(binary_nmea.substring(280, 289), 2);
		to_port = Integer.valueOf(binary_nmea.substring(289, 295), 2);
		to_starboard = Integer.valueOf(binary_nmea.substring(295, 301), 2);
		epfd_type = Integer.valueOf(binary_nmea.substring(301, 305), 2);
		raim = Integer.valueOf(binary_nmea.substring(305, 306), 2);
		dte = Integer.valueOf(binary_nmea.substring(306, 307), 2);
		// The last bit read is 307, so the payload needs at least 308 bits, or substring throws.
		assigned = Integer.valueOf(binary_nmea.substring(307, 308), 2);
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

	public String getName()
	{
		return name;
	}

	public int getShipType()
	{
		return ship_type;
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

	public int getRaim()
	{
		return raim;
	}

	public int getDte()
	{
		return dte;
	}

	public int getAssigned()
	{
		return assigned;
	}

}
