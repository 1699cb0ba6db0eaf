/*
 * Checks MetHyd11 decoding from start to finish. A real AIVDM sentence goes through ReportFactory,
 * the binary payload of the resulting BinaryBroadcastReport is taken, and it is decoded and
 * compared field by field and against its toString text. The tests also cover tenth-degree
 * temperatures, a missing water level, and rejection of short input.
 */
package no.callalia.javaais.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import no.callalia.javaais.ParseException;
import no.callalia.javaais.ReportFactory;
import no.callalia.javaais.ReportListener;
import no.callalia.javaais.reports.BinaryBroadcastReport;
import no.callalia.javaais.reports.Report;

public class MetHyd11Test
{
	/**
	 * A single-sentence binary broadcast whose decoded values the first test asserts.
	 */
	private static final String MET_HYD = "!AIVDM,1,1,,A,802MJ>00BvnhP0BCp46?32T>S7vr7veEOC9wqJ2RvD8<S0tMT2QCB@NiHh0,2*67";

	/**
	 * Collects every report the factory emits for the sentence. It requires exactly one, which
	 * must be a BinaryBroadcastReport, and returns that report's bit string.
	 */
	private static String binaryDataOfBroadcast(String sentence)
	{
		final List<Report> reports = new ArrayList<Report>();
		ReportFactory factory = new ReportFactory();
		factory.setReportListener(new ReportListener() {
			public void reportReceived(Report report) {
				reports.add(report);
			}
		});
		factory.setNMEAData(sentence);
		assertEquals(1, reports.size());
		return ((BinaryBroadcastReport) reports.get(0)).getBinaryData();
	}

	@Test
	public void decodesMetHydDataOfABinaryBroadcast() throws ParseException
	{
		MetHyd11 metHyd = new MetHyd11(binaryDataOfBroadcast(MET_HYD));
		metHyd.decodeMessage();
		assertEquals(2579000, metHyd.getUser_ID());
		assertEquals(1, metHyd.getDesignated_area_code());
		assertEquals(11, metHyd.getFunctional_id());
		// Latitude and longitude are compared as raw signed integers, with no scaling.
		assertEquals(-1200000, metHyd.getLatitude());
		assertEquals(600000, metHyd.getLongitude());
		assertEquals(-5, metHyd.getAirTemperature());
		assertEquals(123, metHyd.getWaterTemperature());
		String text = metHyd.toString();
		// toString uses " : " for some labels and ": " for others, so these substrings must match
		// exactly. Air temperature -5 is printed as -0.5, in tenths.
		assertTrue(text, text.contains("horizontalVisibility : 12.5\n"));
		assertTrue(text, text.contains("waterLevelTrend : not available\n"));
		assertTrue(text, text.contains("airTemperature: -0.5\n"));
		assertTrue(text, text.contains("dewPoint: -0.3\n"));
		assertTrue(text, text.contains("waterLevel : 1.0\n"));
	}

	@Test
	public void tenthDegreeTemperaturesAndAMissingWaterLevelPrintAsSent() throws ParseException
	{
		// A second broadcast whose air temperature, dew point and water-level fields give whole,
		// fractional and "not available" output.
		MetHyd11 metHyd = new MetHyd11(binaryDataOfBroadcast("!AIVDM,1,1,,A,802MJ>@0BvnhP0BCp3n?2QrlGhUb0KdQOOwQQJwwwwwwwhtR72QDd@NmHh0,2*3E"));
		metHyd.decodeMessage();
		String text = metHyd.toString();
		assertTrue(text, text.contains("airTemperature: 15.0\n"));
		assertTrue(text, text.contains("dewPoint: 5.5\n"));
		assertTrue(text, text.contains("waterLevel : not available\n"));
	}

	@Test(expected = ParseException.class)
	public void shorterThan352BitsIsRejected() throws ParseException
	{
		// 351 bits is one bit short of the 352 that decodeMessage accepts.
		new MetHyd11(binaryDataOfBroadcast(MET_HYD).substring(0, 351)).decodeMessage();
	}
}
