/*
 * Reads NMEA lines from standard input and feeds each one to a ReportFactory, which hands decoded
 * reports to reportReceived on this class. For every report it prints the class name and the
 * result of each public getter, found by reflection. Binary broadcasts are also decoded as
 * MetHyd11 and printed when they carry DAC 1, FI 11.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;

import no.callalia.javaais.ParseException;
import no.callalia.javaais.ReportFactory;
import no.callalia.javaais.ReportListener;
import no.callalia.javaais.asm.MetHyd11;
import no.callalia.javaais.reports.BinaryBroadcastReport;
import no.callalia.javaais.reports.Report;

/**
 * Example caller of the library: reads NMEA lines from standard input and prints every report's
 * getters, and the met/hydro data (DAC 1, FI 11) of a binary broadcast.
 */
public class PrintReports implements ReportListener
{
	public static void main(String[] args) throws Exception {
		ReportFactory factory = new ReportFactory();
		factory.setReportListener(new PrintReports());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Runs until readLine returns null at end of input; each line is passed on as it arrives.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			factory.setNMEAData(line);
		}
	}

	public void reportReceived(Report report) {
		System.out.println(report.getClass().getSimpleName());
		for (Method method : report.getClass().getMethods()) {
			// Only public no-argument get/is methods count, so isReportAIVDO is printed too;
			// Object's getClass is excluded. Class.getMethods gives no fixed order, so the printed
			// order can vary.
			if ((method.getName().startsWith("get") || method.getName().startsWith("is"))
					&& method.getParameterTypes().length == 0 && method.getDeclaringClass() != Object.class) {
				try {
					Object value = method.invoke(report);
					// DataLinkManagementReport returns int[]. Arrays.toString prints its contents
					// rather than an array identity.
					System.out.println("  " + method.getName() + ": " + (value instanceof int[] ? Arrays.toString((int[]) value) : value));
				} catch (Exception e) {
					// A getter that throws is printed with its exception, and the loop moves on to
					// the next getter.
					System.out.println("  " + method.getName() + ": " + e);
				}
			}
		}
		if (report instanceof BinaryBroadcastReport) {
			MetHyd11 metHyd = new MetHyd11(((BinaryBroadcastReport) report).getBinaryData());
			try {
				metHyd.decodeMessage();
				// The binary data is printed only when it decodes and names DAC 1 and FI 11; other
				// application data is skipped silently.
				if (metHyd.getDesignated_area_code() == 1 && metHyd.getFunctional_id() == 11) {
					System.out.println(metHyd);
				}
			} catch (ParseException e) {
				System.out.println("  not met/hydro data: " + e.getMessage());
			}
		}
	}
}
