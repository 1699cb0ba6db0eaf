/*
 * Decodes part B of a class B static data report from a '0'/'1' bit string. It reads the ship
 * type, the vendor ID and call sign as 6-bit text, and the four dimensions up to bit 162.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes part B of an AIS class B static data report (message 24, 168 bits).
 */
public class ClassBCSStaticDataReportPartB extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int part_number;
	private int ship_type;
	private String vendor_ID;
	private String call_sign;
	private int to_bow;
	private int to_stern;
	private int to_port;
	private int to_starboard;


	/**
	 * No receive time is given, so Report keeps 0.
	 */
	public ClassBCSStaticDataReportPartB(String binary_nmea)
	{
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		part_number = Integer.valueOf(binary_nmea.substring(38, 40), 2);
		ship_type = Integer.valueOf(binary_nmea.substring(40, 48), 2);
		// Each text field is 42 bits, which gives 7 characters.
		vendor_ID = getTextFromBitString(binary_nmea.substring(48, 90));
		call_sign = getTextFromBitString(binary_nmea.substring(90, 132));
		// The dimensions are unsigned: 9, 9, 6 and 6 bits.
		to_bow = Integer.valueOf(binary_nmea.substring(132, 141), 2);
		to_stern = Integer.valueOf(binary_nmea.substring(141, 150), 2);
		to_port = Integer.valueOf(binary_nmea.substring(150, 156), 2);
		// Bits from 162 onward are not read.
		to_starboard = Integer.valueOf(binary_nmea.substring(156, 162), 2);
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getPartNumber()
	{
		return part_number;
	}

	public int getShipType()
	{
		return ship_type;
	}

	public String getVendorID()
	{
		return vendor_ID;
	}

	public String getCallSign()
	{
		return call_sign;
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

}
