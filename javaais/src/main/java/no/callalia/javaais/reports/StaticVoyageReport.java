/*
 * Decodes static and voyage data from a '0'/'1' bit string. decodeMessage reads the identity
 * numbers, call sign, name, ship type, dimensions, ETA, draught and destination, up to bit 423.
 * Text comes from Report's 6-bit helper and numbers from unsigned base-2 parsing. There is no
 * receive time, and no value is scaled.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes AIS static and voyage related data (message 5).
 */
public class StaticVoyageReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int ais_version;
	private int imo_number;
	private String call_sign;
	private String name;
	private int ship_type;
	private int to_bow;
	private int to_stern;
	private int to_port;
	private int to_starboard;
	private int epfd_type;
	private int eta_month;
	private int eta_day;
	private int eta_hour;
	private int eta_minute;
	private int draught;
	private String destination;
	private int dte;


	/**
	 * There is no receive time, so Report's value stays 0.
	 */
	public StaticVoyageReport(String binary_nmea)
	{
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		ais_version = Integer.valueOf(binary_nmea.substring(38, 40), 2);
		// 30 unsigned bits fit in an int, since 2^30-1 is below Integer.MAX_VALUE.
		imo_number = Integer.valueOf(binary_nmea.substring(40, 70), 2);
		// The call sign is 42 bits, which gives 7 characters. The name is 120 bits, which gives
		// 20.
		call_sign = getTextFromBitString(binary_nmea.substring(70, 112));
		name = getTextFromBitString(binary_nmea.substring(112, 232));
		ship_type = Integer.valueOf(binary_nmea.substring(232, 240), 2);
		to_bow = Integer.valueOf(binary_nmea.substring(240, 249), 2);
		to_stern = Integer.valueOf(binary_nmea.substring(249, 258), 2);
		to_port = Integer.valueOf(binary_nmea.substring(258, 264), 2);
		to_starboard = Integer.valueOf(binary_nmea.substring(264, 270), 2);
		epfd_type = Integer.valueOf(binary_nmea.substring(270, 274), 2);
		// The ETA month, day, hour and minute are 4, 5, 5 and 6 bits, returned as sent without
		// validation.
		eta_month = Integer.valueOf(binary_nmea.substring(274, 278), 2);
		eta_day = Integer.valueOf(binary_nmea.substring(278, 283), 2);
		eta_hour = Integer.valueOf(binary_nmea.substring(283, 288), 2);
		eta_minute = Integer.valueOf(binary_nmea.substring(288, 294), 2);
		// An 8-bit raw draught, 0–255, not scaled.
		draught = Integer.valueOf(binary_nmea.substring(294, 302), 2);
		// 120 bits gives a 20-character destination, trimmed of trailing '@' and spaces.
		destination = getTextFromBitString(binary_nmea.substring(302, 422));
		// Reads bit 422, so the payload must hold at least 423 bits.
		dte = Integer.valueOf(binary_nmea.substring(422, 423), 2);
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getAisVersion()
	{
		return ais_version;
	}

	public int getImoNumber()
	{
		return imo_number;
	}

	public String getCallSign()
	{
		return call_sign;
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

	public int getEtaMonth()
	{
		return eta_month;
	}

	public int getEtaDay()
	{
		return eta_day;
	}

	public int getEtaHour()
	{
		return eta_hour;
	}

	public int getEtaMinute()
	{
		return eta_minute;
	}

	public int getDraught()
	{
		return draught;
	}

	public String getDestination()
	{
		return destination;
	}

	public int getDte()
	{
		return dte;
	}

}
