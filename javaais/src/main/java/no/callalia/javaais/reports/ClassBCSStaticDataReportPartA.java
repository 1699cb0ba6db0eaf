/*
 * Decodes part A of a class B static data report: the identity, the part number, and a
 * 20-character name from bits 40–159.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes part A of an AIS class B static data report (message 24, 160 bits).
 */
public class ClassBCSStaticDataReportPartA extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int part_number;
	private String name;


	/**
	 * No receive time is given, so getReceiveTime returns 0.
	 */
	public ClassBCSStaticDataReportPartA(String binary_nmea)
	{
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		part_number = Integer.valueOf(binary_nmea.substring(38, 40), 2);
		// 120 bits at 6 bits per character gives 20 characters, trimmed of trailing '@' and
		// spaces.
		name = getTextFromBitString(binary_nmea.substring(40, 160));
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getPartNumber()
	{
		return part_number;
	}

	public String getName()
	{
		return name;
	}

}
