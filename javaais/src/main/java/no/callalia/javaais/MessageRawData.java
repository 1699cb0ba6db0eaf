package no.callalia.javaais;

/**
 * The accepted NMEA sentences of one message, joined by newlines.
 */
public class MessageRawData
{
	private String rawData;

	public MessageRawData(String rawData)
	{
		this.rawData = rawData;
	}

	public String toString()
	{
		return rawData;
	}
}
