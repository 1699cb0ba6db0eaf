package no.callalia.javaais.reports;

import no.callalia.javaais.MessageRawData;
import no.callalia.javaais.ParseException;

/**
 * Base of all AIS reports: message ID, repeat indicator, the raw sentences, the VDO flag and, for
 * the reports built with one, the receive time. Holds the decoding helpers the reports share.
 */
public abstract class Report
{
	protected int message_id;
	protected int repeat_indicator;
	private long receiveTime;
	private MessageRawData messageRawData;
	private boolean reportIsAIVDO = false;

	public Report()
	{
	}

	public Report(long receiveTime)
	{
		this.receiveTime = receiveTime;
	}

	public abstract void decodeMessage() throws ParseException;

	public void setMessageRawData(MessageRawData messageRawData)
	{
		this.messageRawData = messageRawData;
	}

	public void setReportIsAIVDO()
	{
		this.reportIsAIVDO = true;
	}

	public int getMessageID()
	{
		return message_id;
	}

	public int getRepeatIndicator()
	{
		return repeat_indicator;
	}

	public long getReceiveTime()
	{
		return receiveTime;
	}

	public MessageRawData getMessageRawData()
	{
		return messageRawData;
	}

	public boolean isReportAIVDO()
	{
		return reportIsAIVDO;
	}

	/**
	 * The bits read as a two's-complement number of their own width.
	 */
	public static int getSignedIntFromBitString(String bits)
	{
		int value = Integer.valueOf(bits, 2);
		if (bits.charAt(0) == '1') {
			value -= 1 << bits.length();
		}
		return value;
	}

	/**
	 * 6-bit text: value v is the character v+64 when v &lt; 32, else v. Trailing '@' and spaces
	 * are trimmed.
	 */
	protected static String getTextFromBitString(String bits)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i + 6 <= bits.length(); i += 6) {
			int value = Integer.valueOf(bits.substring(i, i + 6), 2);
			text.append((char) (value < 32 ? value + 64 : value));
		}
		return text.toString().replaceAll("[@ ]+$", "");
	}
}
