/*
 * Decodes a string of '0' and '1' characters of at least 352 bits into position, time, weather,
 * current, wave and water readings, then renders them as text. The constructor only stores the
 * string, so decodeMessage must run before the getters or toString return decoded data; until then
 * every field is 0 except four that start at a preset code. decodeMessage reads each field from a
 * fixed bit range, unsigned with Integer.valueOf radix 2 or through getSignedIntFromBitString from
 * Utils. toString scales the raw codes or shows "not available" through per-field range checks,
 * while the getters return the raw codes unchanged.
 */
package no.callalia.javaais.asm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import no.callalia.javaais.ParseException;

public class MetHyd11 extends Utils{

	private int message_id;
	private int repeat_indicator;
	private int user_ID;
	private int spare;
	private int designated_area_code;
	private int functional_id;
	private int longitude;
	private int latitude;
	private int averageWindSpeed;
	private int windGust;
	private int windDirection;
	private int windGustDirection;
	/**
	 * Starts at 2047, the 11-bit all-ones code, and keeps it when decoding rejects the field;
	 * toString prints only values strictly between -601 and 601, so 2047 shows as unavailable.
	 */
	private int airTemperature = 2047;
	private int relativeHumidity;
	/**
	 * Starts at 1023, the 10-bit all-ones code; toString accepts only -200 to 500, so the preset
	 * shows as unavailable.
	 */
	private int dewPoint = 1023;
	private int airPressure;
	private int pressureTendency;
	private int horizontalVisibility;
	/**
	 * Starts at 511, the 9-bit all-ones code, which toString compares for exactly to print "not
	 * available".
	 */
	private int waterLevel = 511;
	private int waterLevelTrend;
	private int surfaceCurrentSpeed;
	private int surfaceCurrentDirection;
	private int currentSpeed2;
	private int currentDirection2;
	private int measurementDepth2;
	private int currentSpeed3;
	private int currentDirection3;
	private int measurementDepth3;
	private int waveHeight;
	private int wavePeriod;
	private int waveDirection;
	private int swellHeigh;
	private int swellPeriod;
	private int swellDirection;
	private int seaState;
	/**
	 * Starts at 1023; toString treats anything above 500 as unavailable, so the preset is never
	 * shown as a temperature.
	 */
	private int waterTemperature = 1023;
	private int precipitation;
	private int salinity;
	private int ice;
	private int utcDay;
	private int utcHour;
	private int utcMinute;
	private int spareASM;

	/**
	 * Each character is one bit, and every field is read from it by fixed substring positions.
	 */
	private String binary_nmea;

	/**
	 * No parsing happens here; a null string fails only later, when decodeMessage asks for its
	 * length.
	 */
	public MetHyd11(String binary_nmea){
		this.binary_nmea = binary_nmea;
	}

	public void decodeMessage() throws ParseException {

		// Strings longer than 352 pass and their extra bits are ignored; a shorter one throws
		// before any field is written, so earlier values stay.
		if (getBinary_nmea().length() < 352) throw new ParseException("Length of message ("+getBinary_nmea().length()+") does not match standard length 352 -> x bit");

		// Radix-2 parsing throws NumberFormatException, which is not declared, if a character
		// other than '0' or '1' falls inside the range.
		message_id = Integer.valueOf(getBinary_nmea().substring(0, 6), 2);
		repeat_indicator = Integer.valueOf(getBinary_nmea().substring(6, 8), 2);
		user_ID = Integer.valueOf(getBinary_nmea().substring(8, 38), 2);
		spare = Integer.valueOf(getBinary_nmea().substring(38, 40), 2);
		designated_area_code = Integer.valueOf(getBinary_nmea().substring(40, 50), 2);
		functional_id = Integer.valueOf(getBinary_nmea().substring(50, 56), 2);
		// Longitude occupies bits 80 to 104 (25 bits) and latitude bits 56 to 79 (24 bits);
		// toString divides both by 60000, so a raw 600000 prints as 10.0.
		longitude = getSignedIntFromBitString (getBinary_nmea().substring(80, 105));
		latitude = getSignedIntFromBitString (getBinary_nmea().substring(56, 80));
		// Day, hour and minute take 5, 5 and 6 bits, so their all-ones codes are 31, 31 and 63,
		// which toString checks before building a timestamp.
		utcDay = Integer.valueOf(getBinary_nmea().substring(105, 110), 2);
		utcHour = Integer.valueOf(getBinary_nmea().substring(110, 115), 2);
		utcMinute = Integer.valueOf(getBinary_nmea().substring(115, 121), 2);
		averageWindSpeed = Integer.valueOf(getBinary_nmea().substring(121, 128), 2);
		windGust = Integer.valueOf(getBinary_nmea().substring(128, 135), 2);
		windDirection = Integer.valueOf(getBinary_nmea().substring(135, 144), 2);
		windGustDirection = Integer.valueOf(getBinary_nmea().substring(144, 153), 2);
		// The unsigned value is compared with 2047 before signed decoding so that the all-ones
		// pattern keeps the preset; a signed result of -1024 is rejected as well.
		if (Integer.valueOf(getBinary_nmea().substring(153, 164), 2) != 2047) {
			int aTemp = getSignedIntFromBitString (getBinary_nmea().substring(153, 164));
			if (aTemp != -1024) {
				airTemperature = aTemp;
			}
		}
		relativeHumidity = Integer.valueOf(getBinary_nmea().substring(164, 171), 2);
		// Same two-step check as air temperature over 10 bits: unsigned 1023 or signed 501 leave
		// the preset in place.
		if (Integer.valueOf(getBinary_nmea().substring(171, 181), 2) != 1023) {
			int dPoint = getSignedIntFromBitString (getBinary_nmea().substring(171, 181));
			if (dPoint != 501) {
				dewPoint = dPoint;
			}
		}
		airPressure = Integer.valueOf(getBinary_nmea().substring(181, 190), 2);
		pressureTendency = Integer.valueOf(getBinary_nmea().substring(190, 192), 2);
		horizontalVisibility = Integer.valueOf(getBinary_nmea().substring(192, 200), 2);
		// Unsigned 511 keeps the preset; otherwise the signed value is stored unless it equals
		// 4001.
		if (Integer.valueOf(getBinary_nmea().substring(200, 209), 2) != 511) {
			int wLevel = getSignedIntFromBitString (getBinary_nmea().substring(200, 209));
			if (wLevel != 4001) {
				waterLevel = wLevel;
			}
		}
		waterLevelTrend = Integer.valueOf(getBinary_nmea().substring(209, 211), 2);
		surfaceCurrentSpeed = Integer.valueOf(getBinary_nmea().substring(211, 219), 2);
		surfaceCurrentDirection = Integer.valueOf(getBinary_nmea().substring(219, 228), 2);
		currentSpeed2 = Integer.valueOf(getBinary_nmea().substring(228, 236), 2);
		currentDirection2 = Integer.valueOf(getBinary_nmea().substring(236, 245), 2);
		measurementDepth2 = Integer.valueOf(getBinary_nmea().substring(245, 250), 2);
		currentSpeed3 = Integer.valueOf(getBinary_nmea().substring(250, 258), 2);
		currentDirection3 = Integer.valueOf(getBinary_nmea().substring(258, 267), 2);
		measurementDepth3 = Integer.valueOf(getBinary_nmea().substring(267, 272), 2);
		waveHeight = Integer.valueOf(getBinary_nmea().substring(272, 280), 2);
		wavePeriod = Integer.valueOf(getBinary_nmea().substring(280, 286), 2);
		waveDirection = Integer.valueOf(getBinary_nmea().substring(286, 295), 2);
		swellHeigh = Integer.valueOf(getBinary_nmea().substring(295, 303), 2);
		swellPeriod = Integer.valueOf(getBinary_nmea().substring(303, 309), 2);
		swellDirection = Integer.valueOf(getBinary_nmea().substring(309, 318), 2);
		seaState = Integer.valueOf(getBinary_nmea().substring(318, 322), 2);
		// Unsigned 1023 or signed 501 leave the preset, which toString then prints as unavailable.
		if (Integer.valueOf(getBinary_nmea().substring(322, 332), 2) != 1023) {
			int wTemp = getSignedIntFromBitString (getBinary_nmea().substring(322, 332));
			if (wTemp != 501) {
				waterTemperature = wTemp;
			}
		}
		precipitation = Integer.valueOf(getBinary_nmea().substring(332, 335), 2);
		salinity = Integer.valueOf(getBinary_nmea().substring(335, 344), 2);
		ice = Integer.valueOf(getBinary_nmea().substring(344, 346), 2);
		// The final 6 bits end exactly at bit 352, the minimum length checked above.
		spareASM = Integer.valueOf(getBinary_nmea().substring(346, 352), 2);
	}

	/**
	 * Builds one line per field in "name: value" form, with lines separated by "\n".
	 */
	public String toString(){

		String dateAndTime = "not available";
		// The timestamp is built only when none of day, hour and minute holds its all-ones code
		// (31, 31, 63). Year and month come from the current clock, and seconds and milliseconds
		// are cleared. The Calendar is lenient, so day 0 becomes the last day of the previous month.
		if (getUtcDay() != 31 && getUtcHour() != 31 && getUtcMinute() != 63) {
			// Year, month and zone come from the current default Calendar, and only day, hour and
			// minute are replaced, so a day larger than the current month has rolls into the next
			// month.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, getUtcDay());
			cal.set(Calendar.HOUR_OF_DAY, getUtcHour());
			cal.set(Calendar.MINUTE, getUtcMinute());
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.setTimeZone(TimeZone.getDefault());
			long time = cal.getTimeInMillis();

			SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			utcDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

			SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			try {
				// Formats the local wall-clock time and parses that text as UTC, so the decoded
				// hour and minute are treated as UTC. In a UTC+1 zone, fields 10:30 become the
				// instant 10:30Z instead of 09:30Z. If parsing fails, the stack trace is printed
				// and the local reading is kept.
				time = utcDateFormat.parse(localDateFormat.format (new Date(time))).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// No zone is set, so the UTC instant is printed in the default zone; in UTC+1, 10:30Z
			// appears as 11:30.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			dateAndTime = sdf.format(new Date(time));
		}

		// Each raw code is checked against its range or its all-ones value. A value that passes is
		// scaled, for example air temperature 215 as 21.5, water level -123 as -1.23 and
		// visibility 45 as 4.5. A value that fails prints as "not available".
		String output =
				"mmsi: "+ this.user_ID +"\n"+
						"latitude: "+ (this.latitude / 60000.0f) +"\n"+
						"longitude: "+ (this.longitude / 60000.0f) +"\n"+
						"dateAndTime: "+ (dateAndTime) +"\n"+
						"averageWindSpeed: "+ (averageWindSpeed == 127 ? "not available" : averageWindSpeed) +"\n"+
						"windGust: "+ (windGust == 127 ? "not available" : windGust) +"\n"+
						"windDirection: "+ (windDirection >= 360 ? "not available" : windDirection) +"\n"+
						"windGustDirection: "+ (windGustDirection >= 360 ? "not available" : windGustDirection) +"\n"+
						"airTemperature: "+ (601 > airTemperature && airTemperature > -601 ? (double) airTemperature / 10 : "not availiable") +"\n"+
						"relativeHumidity: "+ (relativeHumidity > 100 ? "not available" : relativeHumidity) +"\n"+
						"dewPoint: "+ (501 > dewPoint && dewPoint > -201 ? (double) dewPoint / 10 : "not availiable") +"\n"+
						"airPressure: "+ (403 > airPressure ? airPressure : "not available") +"\n"+
						"pressureTendency : "+ (pressureTendency == 3 ? "not available" : pressureTendency) +"\n"+
						"horizontalVisibility : "+ (horizontalVisibility == 127 ? "not available" : (double) horizontalVisibility / 10) +"\n"+
						"waterLevel : "+ (waterLevel == 511 ? "not available" : ((double) waterLevel / 100)) +"\n"+
						"waterLevelTrend : "+ (waterLevelTrend == 3 ? "not available" : waterLevelTrend) +"\n"+
						"surfaceCurrentSpeed : "+ (surfaceCurrentSpeed > 250 ? "not available" : (double) surfaceCurrentSpeed / 10) +"\n"+
						"surfaceCurrentDirection : "+ (surfaceCurrentDirection > 359 ? "not available" : surfaceCurrentDirection) +"\n"+
						"currentSpeed2 : "+ (currentSpeed2 > 250 ? "not available" : (double) currentSpeed2 / 10) +"\n"+
						"currentDirection2 : "+ (currentDirection2 > 359 ? "not available" : currentDirection2) +"\n"+
						"measurementDepth2 : "+ (measurementDepth2 > 30 ? "not available" : measurementDepth2) +"\n"+
						"currentSpeed3 : "+ (currentSpeed3 > 250 ? "not available" : (double) currentSpeed3 / 10) +"\n"+
						"currentDirection3 : "+ (currentDirection3 > 359 ? "not available" : currentDirection3) +"\n"+
						"measurementDepth3 : "+ (measurementDepth3 > 30 ? "not available" : measurementDepth3) +"\n"+
						"waveHeight : "+ (waveHeight > 250 ? "not available" : (double) waveHeight / 10) +"\n"+
						"wavePeriod : "+ (wavePeriod > 60 ? "not available" : wavePeriod) +"\n"+
						"waveDirection : "+ (waveDirection > 359 ? "not available" : waveDirection) +"\n"+
						"swellHeigh : "+ (swellHeigh > 250 ? "not available" : (double) swellHeigh / 10) +"\n"+
						"swellPeriod : "+ (swellPeriod > 60 ? "not available" : swellPeriod) +"\n"+
						"swellDirection : "+ (swellDirection > 359 ? "not available" : swellDirection) +"\n"+
						"seaState : "+ (seaState > 12 ? "not available" : seaState) +"\n"+
						"waterTemperature : "+ (waterTemperature > 500 ? "not available" : ((double) waterTemperature / 10)) +"\n"+
						"precipitation : "+ (precipitation == 7 ? "not available" : precipitation) +"\n"+
						"salinity : "+ (salinity > 509 ? "not available" : (double) salinity / 10) +"\n"+
						"ice : "+ (ice == 3 ? "not available" : ice);

		return output;
	}


	/**
	 * These getters return raw, unscaled codes, including the preset codes for fields that were
	 * rejected or never decoded.
	 */
	public int getMessage_id() {
		return message_id;
	}

	public int getRepeat_indicator() {
		return repeat_indicator;
	}

	public int getUser_ID() {
		return user_ID;
	}

	public int getSpare() {
		return spare;
	}

	public int getDesignated_area_code() {
		return designated_area_code;
	}

	public int getFunctional_id() {
		return functional_id;
	}

	/**
	 * Raw signed value in the units toString divides by 60000.
	 */
	public int getLongitude() {
		return longitude;
	}

	public int getLatitude() {
		return latitude;
	}

	public int getAverageWindSpeed() {
		return averageWindSpeed;
	}

	public int getWindGust() {
		return windGust;
	}

	public int getWindDirection() {
		return windDirection;
	}

	public int getWindGustDirection() {
		return windGustDirection;
	}

	/**
	 * Raw tenths of a degree, or 2047 when the field was unavailable or decodeMessage has not run.
	 */
	public int getAirTemperature() {
		return airTemperature;
	}

	public int getRelativeHumidity() {
		return relativeHumidity;
	}

	public int getDewPoint() {
		return dewPoint;
	}

	public int getAirPressure() {
		return airPressure;
	}

	public int getPressureTendency() {
		return pressureTendency;
	}

	public int getHorizontalVisibility() {
		return horizontalVisibility;
	}

	/**
	 * Raw hundredths, or 511 when unavailable.
	 */
	public int getWaterLevel() {
		return waterLevel;
	}

	public int getWaterLevelTrend() {
		return waterLevelTrend;
	}

	public int getSurfaceCurrentSpeed() {
		return surfaceCurrentSpeed;
	}

	public int getSurfaceCurrentDirection() {
		return surfaceCurrentDirection;
	}

	public int getCurrentSpeed2() {
		return currentSpeed2;
	}

	public int getCurrentDirection2() {
		return currentDirection2;
	}

	public int getMeasurementDepth2() {
		return measurementDepth2;
	}

	public int getCurrentSpeed3() {
		return currentSpeed3;
	}

	public int getCurrentDirection3() {
		return currentDirection3;
	}

	public int getMeasurementDepth3() {
		return measurementDepth3;
	}

	public int getWaveHeight() {
		return waveHeight;
	}

	public int getWavePeriod() {
		return wavePeriod;
	}

	public int getWaveDirection() {
		return waveDirection;
	}

	public int getSwellHeigh() {
		return swellHeigh;
	}

	public int getSwellPeriod() {
		return swellPeriod;
	}

	public int getSwellDirection() {
		return swellDirection;
	}

	public int getSeaState() {
		return seaState;
	}

	/**
	 * Raw tenths, or 1023 when unavailable or not yet decoded.
	 */
	public int getWaterTemperature() {
		return waterTemperature;
	}

	public int getPrecipitation() {
		return precipitation;
	}

	public int getSalinity() {
		return salinity;
	}

	public int getIce() {
		return ice;
	}

	/**
	 * Returns the string exactly as given to the constructor.
	 */
	public String getBinary_nmea() {
		return binary_nmea;
	}

	/**
	 * Raw 5-bit day, where 31 is the code toString treats as unavailable.
	 */
	public int getUtcDay() {
		return utcDay;
	}

	public int getUtcHour() {
		return utcHour;
	}

	/**
	 * Raw 6-bit minute, where 63 blocks timestamp construction in toString.
	 */
	public int getUtcMinute() {
		return utcMinute;
	}


}
