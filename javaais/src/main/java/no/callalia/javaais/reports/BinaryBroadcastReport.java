package no.callalia.javaais.reports;

import no.callalia.javaais.ParseException;

/**
 * Decodes the header of an AIS binary broadcast (message 8): ID, repeat indicator, user ID, DAC
 * and functional ID.
 */
public class BinaryBroadcastReport extends Report
{
	private String binary_nmea;
	private int user_ID;
	private int spare;
	private String binaryData;

	//Not used.
	private int longitude;
	private int latitude;


	public BinaryBroadcastReport(String binary_nmea)
	{
		this.binary_nmea = binary_nmea;
	}

	@Override
	public void decodeMessage() throws ParseException {

		// Needs at least 56 payload bits; shorter input throws StringIndexOutOfBoundsException,
		// which createReport catches and turns into null.
		message_id = Integer.valueOf(binary_nmea.substring(0, 6), 2); 	  		//Bit Len: 6 	 Name: Message ID
        repeat_indicator = Integer.valueOf(binary_nmea.substring(6, 8), 2);  	//Bit Len: 2 	 Name: Repeat Indicator
        user_ID = Integer.valueOf(binary_nmea.substring(8, 38), 2);  			//Bit Len: 30 	 Name: User ID
        spare = Integer.valueOf(binary_nmea.substring(38, 40), 2);  			//Bit Len: 2 	 Name: Spare-1 (unused)
        binaryData = binary_nmea;

        int designated_area_code = Integer.valueOf(binary_nmea.substring(40, 50), 2);	//Bit Len: 10    Name: DAC

        int functional_id = Integer.valueOf(binary_nmea.substring(50, 56), 2);	   //Bit Len: 6     Name: Functional ID
        if (binary_nmea.length() == 360 && designated_area_code == 1 && functional_id == 31) {
        }
	}

	public int getUserID()
	{
		return user_ID;
	}

	public int getSpare()
	{
		return spare;
	}

	public String getBinaryData()
	{
		return binaryData;
	}



}
