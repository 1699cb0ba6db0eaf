package no.callalia.javaais;

import java.util.ArrayList;
import java.util.Date;

import no.callalia.javaais.reports.AidsToNavigationReport;
import no.callalia.javaais.reports.BaseStationReport;
import no.callalia.javaais.reports.BinaryBroadcastReport;
import no.callalia.javaais.reports.ClassBCSStaticDataReportPartA;
import no.callalia.javaais.reports.ClassBCSStaticDataReportPartB;
import no.callalia.javaais.reports.DataLinkManagementReport;
import no.callalia.javaais.reports.ExtendedClassBEquipmentPositionReport;
import no.callalia.javaais.reports.LongRangeAISBroadcastReport;
import no.callalia.javaais.reports.PositionReport;
import no.callalia.javaais.reports.Report;
import no.callalia.javaais.reports.SafetyRelatedBroadcastReport;
import no.callalia.javaais.reports.StandardClassBReport;
import no.callalia.javaais.reports.StaticVoyageReport;

/**
 * Reassembles AIS sentences into one binary payload and passes decoded reports to the listener.
 * Fragment state is kept between calls, so a partial message lasts until its last sentence arrives,
 * a new sentence 1 arrives, or some input is rejected.
 */
public class ReportFactory {
	/**
	 * Payload bits of the fragments received so far; empty between messages.
	 */
	private String prevString;
	private Integer prevSequentialMessageID = null;
	private final ArrayList<String> prevAIVDSentence = new ArrayList<String> ();
	private ReportListener listener;
	public static boolean DEBUG = false;

	public ReportFactory() {
		this.prevString = new String();
	}

	/**
	 * Test routine from command line.
	 *
	 * @param args not used
	 */
	public static void main(String[] args) {

		String nmeaSentence = "\\1G2:9993,s:2190051,c:1614951244*57\\!BSVDM,1,1,5,B,13@o3fP0?wPpgwhOlU<f420:0H2T,0*3F";
		nmeaSentence = "\\s:NorSat_2,c:1569227985*4C\\!AIVDM,1,1,,C,KkuSbD9@NlD3S02l,0*15";
		nmeaSentence = "!AIVDM,1,1,,C,KkuSbD9@NlD3S02l,0*15";

		// The regex matches a single backslash, so only the text after the last tag-block
		// delimiter is printed.
		String[] split = nmeaSentence.split("\\\\");
		System.out.println(split[split.length-1] );
		return;
	}

	public void setReportListener(ReportListener listener) {
		this.listener = listener;
	}

	/**
	 * Main way to receive NMEA data in a report factory class.
	 *
	 * @param nmeaSentence sentence containing AIS data.
	 *
	 */
	public synchronized void setNMEAData(String nmeaSentence) {

		// Synchronized because the three fragment fields must change together. Every rejection
		// path below clears all three, so the next sentence starts a fresh message.
		try {

			long timeStamp = System.currentTimeMillis();

			//Disregard anything not AIS
			if (!(nmeaSentence.contains("!AIVD") || nmeaSentence.contains("!BSVD") || nmeaSentence.contains("!ABVD"))) {
				return;
			}

			// A leading tag block such as "\s:...,c:...*4C\" is dropped by keeping only the part
			// after the last backslash.
			if (nmeaSentence.startsWith("\\")) {
				String[] split = nmeaSentence.split("\\\\");
				nmeaSentence = split[split.length-1];
			}


			if (!isChecksumValid(nmeaSentence)) {
				this.prevString = new String();
				this.prevAIVDSentence.clear();
				this.prevSequentialMessageID = null;
				return;
			}

			String[] arrayOfSentence = nmeaSentence.split(",");
			// Sentence 1 starts a new message, so fragments left from an unfinished one are dropped.
			if (Integer.parseInt(arrayOfSentence[2]) == 1) {
				this.prevString = new String();
				this.prevAIVDSentence.clear();
				this.prevSequentialMessageID = null;
			}
			// Recorded before the payload is parsed, so createReport sees every accepted fragment
			// in arrival order.
			prevAIVDSentence.add(nmeaSentence);

			//Convert to binary
			String info = ASCII6ToBinary(arrayOfSentence[5]);

			//Strip the trailing fill bits
			try {
				// Field 6 holds the fill-bit count followed by the checksum, e.g. "0*15", so only
				// its first character is read.
				int fill_bits = Integer.parseInt(arrayOfSentence[6].substring(0, 1));
				info = info.substring(0, info.length() - fill_bits);
			} catch (Exception e) {
				this.prevString = new String();
				this.prevAIVDSentence.clear();
				this.prevSequentialMessageID = null;
				return;
			}

			// Field 2 is this sentence's number and field 1 the sentence count; "!AIVDM,2,1,..."
			// is sentence 1 of 2.
			int sequenceNumber = Integer.parseInt(arrayOfSentence[2]);
			int numberOfSenteces = Integer.parseInt(arrayOfSentence[1]);
			Integer sequentialMessageID = null;

			//If part of multi sentece message, sequential message ID is available:
			if(arrayOfSentence[3].trim().length() > 0){
				sequentialMessageID = Integer.parseInt(arrayOfSentence[3]);
			}
			// Bits are appended even when this fragment belongs to another message. createReport
			// then rejects the list because the sentence numbers are not consecutive.
			info = this.prevString.concat(info);
			this.prevString = info;

			//If the sequence numbers are not equal etc, this is part of
			//a multi sentence message, and we continue until "all sentences "
			//is collected.
			if(sequenceNumber != numberOfSenteces){
				// Only the last sentence (number equal to count) triggers decoding; earlier ones
				// store their ID and wait.
				this.prevSequentialMessageID = sequentialMessageID;
				return;
			}

			//Checking if we have handled all sentences in this sequence...
			if (prevSequentialMessageID == null || sequentialMessageID == null || prevSequentialMessageID == sequentialMessageID) {
				Report report = createReport(info, timeStamp, this.prevAIVDSentence);
				if (report != null) {

					// Own-vessel sentences ("VDO") are flagged on the report.
					if (nmeaSentence.contains("!AIVDO")
					 || nmeaSentence.contains("!BSVDO")
					 || nmeaSentence.contains("!ABVDO")
							) {
						report.setReportIsAIVDO();
					}

					if (this.listener != null) {
						this.listener.reportReceived(report);
					}
				}

			 	// Reset the last received String
				this.prevString = new String();
				this.prevAIVDSentence.clear();
				this.prevSequentialMessageID = null;
				return;

				//The case where we have not received all the expected sentences will be caught here:
			} else {
				// The final sentence's sequential ID differs from the stored one, so the collected
				// parts are discarded.
				this.prevString = new String();
				this.prevAIVDSentence.clear();
				this.prevSequentialMessageID = null;
				return;
			}


		} catch (Exception ex)
		{
			System.out.println("Error parsing message: " + nmeaSentence);
			this.prevString = new String();
			this.prevAIVDSentence.clear();
			this.prevSequentialMessageID = null;
			return;
		}
	}

	/**
	 * Converts 6 bit ASCII to binary.
	 *
	 * @param ascii 6 bit ASCII
	 *
	 * @return a converted binary representation of the portion of the
	 *  AIS sentence data field that was passed in.
	 */
	private String ASCII6ToBinary(String ascii) {
		// Each character yields exactly 6 bits. '0' gives 48+40+40 = 128, low bits 000000 = 0. 'W'
		// gives 87+40+40 = 167, low bits 100111 = 39. '`' gives 96+40 = 136 > 128, plus 32 = 168,
		// low bits 101000 = 40. A 28-character payload becomes 168 bits.
		int lengde = ascii.length();
		StringBuffer binary = new StringBuffer();
		for (int i = 0; i < lengde; i++) {
			char c = ascii.charAt(i);

			// Map the armored character to its 6-bit value
			int sum = c + 40;
			if (sum > 128) {
				sum = sum + 32;
			} else {
				sum = sum + 40;
			}
			String sumBinary = Integer.toBinaryString(sum);
			// The sum is at least 80, so the binary string has at least 7 digits and start is
			// never negative.
			int start = sumBinary.length() - 6;
			binary.append(sumBinary.substring(start));
		}
		return new String(binary);
	}


	/**
	 * Performs a checksum on the NMEA sentence passed in.
	 *
	 * @param sentence sentence containing the entire NMEA line to be verified
	 *
	 * @return true or false depending on whether the NMEA sentence passed in
	 *  had a matching checksum; false noted if no match or if the NMEA line
	 *  does not contain a checksum value
	 */
	private boolean isChecksumValid(String sentence) {
		// XOR of every character before the '*', skipping each '!'. Assigning the first character
		// is the same as XOR with 0.
		int checksum = 0;

		//Skip first ! sign, and find checksum start index
		int asterix_start = 0;
		for (int i = 0; i < sentence.length(); i++)
		{
			char c = sentence.charAt(i);
			if (c == '!')
			{
				continue;
			} else if (c == '*')
			{
				asterix_start = i;
				break;
			} else if (checksum == 0) {
				checksum = c;
			} else {
				checksum = checksum ^ c;
			}
		}

		try {
			// Without a '*' the index stays 0, so the whole sentence after its first character is
			// parsed as hex; this normally fails and returns false. The values are compared
			// numerically, so "3f" and "3F" both match 0x3F.
			if (!Integer.toHexString( Integer.parseInt(sentence.substring(asterix_start+1, sentence.length()), 16) ).equals( Integer.toHexString(checksum) )) {
				return false;
			}
		} catch (NumberFormatException ex) {
			return false;
		}
		return true;
	}


	/**
	 * Creates an AIS Report object constructed from the data passed
	 * in.
	 *
	 * @param binaryNMEAMessage binary data representing the NMEA message payload
	 * @param timeStamp 64-bit time representation of the NMEA sentence(s)
	 * @param rawMsgList list of raw NMEA sentences including checksum.
	 *
	 * @return a specific implementation of the Report class, exercising polymorphism
	 */
	private Report createReport(String binaryNMEAMessage, long timeStamp, ArrayList<String> rawMsgList) {

		Report msg = null;
		if (binaryNMEAMessage.isEmpty()) {
			return msg;
		}

		// The first 6 payload bits are the message ID, e.g. "000001" = 1.
		int message_id = Integer.valueOf(binaryNMEAMessage.substring(0, 6), 2);

		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < rawMsgList.size(); i++) {
			if (i != 0) {
				builder.append("\n");
			}
			builder.append(rawMsgList.get(i));
		}

		MessageRawData mraw = new MessageRawData(builder.toString());


		try {

			//Only accept the report if all sentences are present and in order.
			if (rawMsgList.size() > 1) {
				Integer currentSequenceNumber = null;
				for(String s : rawMsgList) {
					String[] arrayOfSentence = s.split(",");
					int sequenceNumber = Integer.parseInt(arrayOfSentence[2]);
					if (currentSequenceNumber == null) {
						// The first collected sentence must be sentence 1.
						if (sequenceNumber != 1) {
							return null;
						}
						currentSequenceNumber = sequenceNumber;
						continue;
					}

					int expectedSequenceNumber = currentSequenceNumber + 1;
					if (sequenceNumber == expectedSequenceNumber) {
						currentSequenceNumber = sequenceNumber;
						continue;
					} else {
						return null;
					}
				}
			}
			//A single sentence must be sentence 1 of 1
			else if (rawMsgList.size() == 1) {
				String[] arrayOfSentence = rawMsgList.get(0).split(",");
				int total = Integer.parseInt(arrayOfSentence[1]);
				int sequenceNumber = Integer.parseInt(arrayOfSentence[2]);
				if (total != 1 || sequenceNumber != 1) {
					return null;
				}
			}

			// Cases with a size check yield null when the sentence count differs. Types 8, 14, 20
			// and 21 accept any count, and unknown IDs return null.
			switch (message_id) {
				case 1:
				case 2:
				case 3:
					if (rawMsgList.size() == 1) {
						msg = new PositionReport(binaryNMEAMessage, timeStamp);
						msg.setMessageRawData(mraw);
						msg.decodeMessage();
					}
					break;

				//Base station
				case 4:
					if (rawMsgList.size() == 1) {
						msg = new BaseStationReport(binaryNMEAMessage, timeStamp);
						msg.setMessageRawData(mraw);
						msg.decodeMessage();
					}
					break;

				//Static and Voyage
				case 5:
					// Type 5 is accepted only when assembled from exactly two sentences.
					if (rawMsgList.size() == 2) {
						msg = new StaticVoyageReport(binaryNMEAMessage);
						msg.setMessageRawData(mraw);
						msg.decodeMessage();
					}
					break;

				// Binary broadcasts, in which multiple sentences can be allowed
				case 8:
					msg = new BinaryBroadcastReport(binaryNMEAMessage);
					msg.setMessageRawData(mraw);
					msg.decodeMessage();
					break;

				case 14:
					msg = new SafetyRelatedBroadcastReport(binaryNMEAMessage);
					msg.setMessageRawData(mraw);
					msg.decodeMessage();
					break;

				// Class B position reports
				case 18:
					if (rawMsgList.size() == 1) {
						msg = new StandardClassBReport(binaryNMEAMessage, timeStamp);
						msg.setMessageRawData(mraw);
						msg.decodeMessage();
					}
					break;

				case 19:
					if (rawMsgList.size() == 1) {
						msg = new ExtendedClassBEquipmentPositionReport(binaryNMEAMessage, timeStamp);
						msg.setMessageRawData(mraw);
						msg.decodeMessage();
					}
					break;


				case 20:
					msg = new DataLinkManagementReport(binaryNMEAMessage);
					msg.setMessageRawData(mraw);
					msg.decodeMessage();
					break;

				case 21:
					msg = new AidsToNavigationReport(binaryNMEAMessage, timeStamp);
					msg.setMessageRawData(mraw);
					msg.decodeMessage();
					break;

				case 24:
					if (rawMsgList.size() == 1) {
						// Part A and Part B are told apart by payload length alone; any other
						// length returns null.
						if (binaryNMEAMessage.length() == 160) {
							msg = new ClassBCSStaticDataReportPartA(binaryNMEAMessage);
							msg.setMessageRawData(mraw);
							msg.decodeMessage();
						} else if (binaryNMEAMessage.length() == 168) {
							msg = new ClassBCSStaticDataReportPartB(binaryNMEAMessage);
							msg.setMessageRawData(mraw);
							msg.decodeMessage();
						}
					}
					break;


				// Long range broadcast
				case 27:
					if (rawMsgList.size() == 1) {
						msg = new LongRangeAISBroadcastReport(binaryNMEAMessage, timeStamp);
						msg.setMessageRawData(mraw);
						msg.decodeMessage();
					}
					break;

				default:
					return msg;
			}

		} catch (Exception e) {
			// Decoding errors, including payloads too short for a report, are logged with the
			// message ID and listener and turn into a null report.
			String feed = "";
			if (this.listener != null) {
				feed = " Source is " + this.listener.toString();
			}
			System.out.println("[WARNING] " + new Date(System.currentTimeMillis()).toString() + ": Exception during creation of report: " + e.getMessage() + ". Message identifier is " + message_id + '.' + feed);
			return null;
		}
		return msg;
	}
}
