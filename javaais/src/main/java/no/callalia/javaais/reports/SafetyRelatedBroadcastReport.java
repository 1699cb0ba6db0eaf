/*
 * Decodes a safety related broadcast: the user ID, then text from bit 40 to the end of the
 * payload.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS safety related broadcast (message 14): its text runs from bit 40 to the end.
 */
public class SafetyRelatedBroadcastReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private String text;


	public SafetyRelatedBroadcastReport(String binary_nmea)
	{
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		// Bits 38–39 are skipped. Leftover bits beyond a multiple of 6 are dropped, and trailing
		// '@' and spaces are trimmed.
		text = getTextFromBitString(binary_nmea.substring(40));
	}

	public int getUserID()
	{
		return user_ID;
	}

	public String getText()
	{
		return text;
	}

}
