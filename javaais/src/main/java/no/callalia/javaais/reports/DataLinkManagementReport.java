/*
 * Decodes a data link management report into four parallel arrays, one entry per 30-bit
 * reservation block that starts at bit 40. The array length comes from the payload length, so
 * index i of every getter belongs to the same block.
 */
package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes an AIS data link management report (message 20): (length - 40) / 30 reservation blocks from bit 40.
 */
public class DataLinkManagementReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	/**
	 * Each array has one entry per block and is set by decodeMessage.
	 */
	private int[] offset;
	private int[] number_of_slots;
	private int[] timeout;
	private int[] increment;


	public DataLinkManagementReport(String binary_nmea)
	{
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);
		user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);
		// Integer division drops a trailing partial block: 160 bits gives 4 blocks, and 100 bits
		// gives 2. Lengths 11 to 69 give 0, so the arrays are empty.
		int blocks = (binary_nmea.length() - 40) / 30;
		offset = new int[blocks];
		number_of_slots = new int[blocks];
		timeout = new int[blocks];
		increment = new int[blocks];
		for (int i = 0; i < blocks; i++) {
			// Block i starts at 40+30i; for example, block 1 holds offset 70–81, slots 82–85,
			// timeout 86–88 and increment 89–99.
			int start = 40 + 30 * i;
			offset[i] = Integer.valueOf(binary_nmea.substring(start, start + 12), 2);
			number_of_slots[i] = Integer.valueOf(binary_nmea.substring(start + 12, start + 16), 2);
			timeout[i] = Integer.valueOf(binary_nmea.substring(start + 16, start + 19), 2);
			increment[i] = Integer.valueOf(binary_nmea.substring(start + 19, start + 30), 2);
		}
	}

	public int getUserID()
	{
		return user_ID;
	}

	/**
	 * The stored array itself is returned, so changes made by a caller show up in later calls.
	 */
	public int[] getOffset()
	{
		return offset;
	}

	public int[] getNumberOfSlots()
	{
		return number_of_slots;
	}

	public int[] getTimeout()
	{
		return timeout;
	}

	public int[] getIncrement()
	{
		return increment;
	}

}
