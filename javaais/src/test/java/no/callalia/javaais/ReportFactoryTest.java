/*
 * Feeds AIS NMEA sentences through ReportFactory and checks the decoded report objects field by
 * field. Each call to decode builds a fresh factory whose listener gathers every emitted report
 * into a list, and single then requires exactly one report of an exact class. The cases cover
 * one-sentence and two-sentence messages, input that must yield nothing, reassembly when fragments
 * are lost or restarted, and tag-block and AIVDO handling.
 */
package no.callalia.javaais;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import no.callalia.javaais.reports.*;

public class ReportFactoryTest
{
	/**
	 * A single-sentence message, reused by the ordering and tag-block tests as a known-good input.
	 */
	private static final String POSITION = "!AIVDM,1,1,,A,13m=TP5uQswnU;j3Bw5I:GEDR30q,0*29";
	/**
	 * Sentences 1 and 2 of a two-sentence message sharing sequence id 3; fed in this order they
	 * form one StaticVoyageReport.
	 */
	private static final String VOYAGE_1 = "!AIVDM,2,1,3,A,53n30V02;=`0h5QT000pu8@T>1=@580000000016<PD567<BeE@QDQiCP000,0*4A";
	private static final String VOYAGE_2 = "!AIVDM,2,2,3,A,00000000000,2*27";

	private static List<Report> decode(String... sentences)
	{
		final List<Report> reports = new ArrayList<Report>();
		// A new factory per call means no pending fragment carries over between tests, or between
		// the two calls in the class B test.
		ReportFactory factory = new ReportFactory();
		factory.setReportListener(new ReportListener() {
			public void reportReceived(Report report) {
				reports.add(report);
			}
		});
		// The list is returned only after every sentence is fed, so the assertions rely on the
		// listener being called during setNMEAData.
		for (String sentence : sentences) {
			factory.setNMEAData(sentence);
		}
		return reports;
	}

	private static <T extends Report> T single(Class<T> type, String... sentences)
	{
		List<Report> reports = decode(sentences);
		// Exactly one report is required, so an extra report from leftover fragments also fails
		// the test.
		assertEquals(1, reports.size());
		// Comparing getClass exactly means a subclass of the expected type does not pass.
		assertEquals(type, reports.get(0).getClass());
		return type.cast(reports.get(0));
	}

	@Test
	public void positionReport()
	{
		PositionReport report = single(PositionReport.class, POSITION);
		assertEquals(1, report.getMessageID());
		assertEquals(257123456, report.getUserID());
		assertEquals(-10, report.getRateOfTurn());
		assertEquals(-1234567, report.getLongitude());
		assertEquals(3456789, report.getLatitude());
		assertEquals(42, report.getTimeStamp());
		assertEquals(12345, report.getRadioStatus());
	}

	@Test
	public void baseStationReport()
	{
		BaseStationReport report = single(BaseStationReport.class, "!AIVDM,1,1,,A,402M2j1vc8CNeP4Tv1u8q@100007,0*7C");
		assertEquals(2026, report.getYear());
		assertEquals(45, report.getSecond());
		assertEquals(600000, report.getLongitude());
		assertEquals(-3000000, report.getLatitude());
	}

	@Test
	public void staticVoyageReportFromTwoSentences()
	{
		StaticVoyageReport report = single(StaticVoyageReport.class, VOYAGE_1, VOYAGE_2);
		assertEquals(9123456, report.getImoNumber());
		assertEquals("LAXY", report.getCallSign());
		assertEquals("NORDIC STAR", report.getName());
		assertEquals("BERGEN", report.getDestination());
		assertEquals(85, report.getDraught());
		// The raw data keeps both source sentences, joined by a newline in arrival order.
		assertEquals(VOYAGE_1 + "\n" + VOYAGE_2, report.getMessageRawData().toString());
	}

	@Test
	public void binaryBroadcastReport()
	{
		BinaryBroadcastReport report = single(BinaryBroadcastReport.class, "!AIVDM,1,1,,A,83m65f0rjbbP,4*59");
		assertEquals(8, report.getMessageID());
		assertEquals(257000888, report.getUserID());
	}

	@Test
	public void safetyRelatedBroadcastReport()
	{
		SafetyRelatedBroadcastReport report = single(SafetyRelatedBroadcastReport.class, "!AIVDM,1,1,,A,>3mWr>0lt:0pD5:09DuT,2*2A");
		assertEquals("MOB NEAR BUOY", report.getText());
	}

	@Test
	public void standardClassBReport()
	{
		StandardClassBReport report = single(StandardClassBReport.class, "!AIVDM,1,1,,A,B3mfcl00=ovnhP0ns`0pCwWUUP06,0*19");
		assertEquals(-600000, report.getLongitude());
		assertEquals(3600000, report.getLatitude());
		assertEquals(511, report.getTrueHeading());
		assertEquals(1, report.getDscFlag());
		assertEquals(0, report.getMessage22Flag());
		assertEquals(393222, report.getRadioStatus());
	}

	@Test
	public void extendedClassBEquipmentPositionReport()
	{
		ExtendedClassBEquipmentPositionReport report = single(ExtendedClassBEquipmentPositionReport.class,
				"!AIVDM,1,1,,A,C3mmMJ00D82BO0OKH@1hQJ?0V:304BT8000000000000BP`2QQ3@,0*25");
		assertEquals(-2400000, report.getLatitude());
		assertEquals("SEA BIRD", report.getName());
		assertEquals(37, report.getShipType());
		assertEquals(1, report.getAssigned());
	}

	@Test
	public void dataLinkManagementReport()
	{
		DataLinkManagementReport report = single(DataLinkManagementReport.class, "!AIVDM,1,1,,A,D02M3;2<`w6D6@D000,4*48");
		assertArrayEquals(new int[] {2250, 100}, report.getOffset());
		assertArrayEquals(new int[] {1125, 0}, report.getIncrement());
	}

	@Test
	public void aidsToNavigationReportWithNameExtension()
	{
		AidsToNavigationReport report = single(AidsToNavigationReport.class, "!AIVDM,1,1,,A,E>jV20G77a:4@1Pa24W0V@1:WdpwjA600ns`030H@Cv@11F50,2*2C");
		assertEquals("NORTH CARDINAL BUOY1EXT", report.getName());
		assertEquals(-3600000, report.getLongitude());
		assertEquals(1, report.getOffPosition());
		assertEquals(1, report.getVirtualAid());
	}

	@Test
	public void classBStaticDataReportPartsAAndB()
	{
		ClassBCSStaticDataReportPartA partA = single(ClassBCSStaticDataReportPartA.class, "!AIVDM,1,1,,A,H3mt?01<l4hj08t5@0000000000,2*17");
		assertEquals("SMALL BOAT", partA.getName());
		// Part B is decoded by its own factory, so it does not depend on part A having been seen.
		ClassBCSStaticDataReportPartB partB = single(ClassBCSStaticDataReportPartB.class, "!AIVDM,1,1,,A,H3mt?04TF5>4ij0<2ijkl00P3110,0*38");
		assertEquals(1, partB.getPartNumber());
		assertEquals("VEND12", partB.getVendorID());
		assertEquals("LB1234", partB.getCallSign());
		assertEquals(36, partB.getShipType());
	}

	@Test
	public void longRangeAISBroadcastReport()
	{
		LongRangeAISBroadcastReport report = single(LongRangeAISBroadcastReport.class, "!AIVDM,1,1,,A,K3n311p?`T0L86@p,0*3A");
		assertEquals(-6000, report.getLongitude());
		assertEquals(3600, report.getLatitude());
		assertEquals(270, report.getCourseOverGround());
	}

	@Test
	public void rejectedInputGivesNoReport()
	{
		// Identical to POSITION except for the checksum field.
		assertTrue(decode("!AIVDM,1,1,,A,13m=TP5uQswnU;j3Bw5I:GEDR30q,0*28").isEmpty());
		// A checksummed sentence that is not an AIVDM sentence.
		assertTrue(decode("$GPGLL,6000.000,N,01000.000,E,120000,A*2C").isEmpty());
		// The fill-bits field is not a number.
		assertTrue(decode("!AIVDM,1,1,,A,13m=TP5uQswnU;j3Bw5I:GEDR30q,x*61").isEmpty());
		// The payload is shorter than the one in POSITION.
		assertTrue(decode("!AIVDM,1,1,,A,13m=TP5uQs,0*12").isEmpty());
		// Part 2 arrives with no part 1 pending, and the part 1 that follows is never completed.
		assertTrue(decode(VOYAGE_2, VOYAGE_1).isEmpty());
		// A three-sentence broadcast whose sentence 1 is lost.
		assertTrue(decode("!AIVDM,3,2,7,A,8TTTTTTTTTTTTTTTTTTT,0*7C", "!AIVDM,3,3,7,A,TTTTTTTTTT,0*11").isEmpty());
	}

	@Test
	public void sentenceOneDropsTheFragmentsOfAnUnfinishedMessage()
	{
		// VOYAGE_1 is left pending when POSITION arrives; only the position report comes out.
		single(PositionReport.class, VOYAGE_1, POSITION);
		// The second VOYAGE_1 restarts assembly, so VOYAGE_2 completes exactly one report rather
		// than none or two.
		single(StaticVoyageReport.class, VOYAGE_1, VOYAGE_1, VOYAGE_2);
	}

	@Test
	public void tagBlockIsDroppedAndVdoIsFlagged()
	{
		// The backslash-delimited prefix is stripped before parsing, and the sentence is still
		// AIVDM, so the flag stays false.
		assertFalse(single(PositionReport.class, "\\s:station,c:1569227985*4C\\" + POSITION).isReportAIVDO());
		// The same payload under an AIVDO header sets the flag.
		assertTrue(single(PositionReport.class, "!AIVDO,1,1,,A,13m=TP5uQswnU;j3Bw5I:GEDR30q,0*2B").isReportAIVDO());
	}
}
