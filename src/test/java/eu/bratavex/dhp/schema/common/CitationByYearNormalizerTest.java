/*
 * Tests two methods. fromUnits turns KeyValue year/count units into a CitationByYear, and
 * attachToResult stores that object on a Result. The tests fix the rules: keys are trimmed,
 * repeated years are summed in first-seen order, bad units are skipped one by one, and input that
 * yields no valid unit gives null.
 */
package eu.bratavex.dhp.schema.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import eu.bratavex.dhp.schema.oaf.CitationByYear;
import eu.bratavex.dhp.schema.oaf.KeyValue;
import eu.bratavex.dhp.schema.oaf.Result;

class CitationByYearNormalizerTest {

	private static KeyValue unit(final String key, final String value) {
		final KeyValue kv = new KeyValue();
		kv.setKey(key);
		kv.setValue(value);
		return kv;
	}

	@Test
	void sumsRepeatedYearsInFirstSeenOrder() {
		final CitationByYear c = CitationByYearNormalizer
			.fromUnits(Arrays.asList(unit("2020", "3"), unit("2019", "1"), unit(" 2020 ", "4")), "r1");

		// The key order 2020 before 2019 means the map keeps insertion order. " 2020 " merges into
		// the first entry, giving 3 + 4 = 7.
		assertEquals(Arrays.asList(2020, 2019), Arrays.asList(c.getCitationCounts().keySet().toArray()));
		assertEquals(7L, c.getCountForYear(2020));
		assertEquals(1L, c.getCountForYear(2019));
	}

	@Test
	void skipsInvalidEntries() {
		// Each of these units is skipped: a null unit, a null key, the key "20a0", the key "0999",
		// a negative count, a non-numeric count, a 20-digit count above Long.MAX_VALUE, and a null
		// count. Only 2022 → 2 remains.
		final CitationByYear c = CitationByYearNormalizer
			.fromUnits(
				Arrays
					.asList(
						null, unit(null, "1"), unit("20a0", "1"), unit("0999", "1"), unit("2021", "-1"),
						unit("2021", "x"), unit("2021", "99999999999999999999"), unit("2021", null),
						unit("2022", "2")),
				"r1");

		assertEquals(Collections.singletonMap(2022, 2L), c.getCitationCounts());
	}

	@Test
	void givesNullForNullEmptyOrAllInvalidInput() {
		assertNull(CitationByYearNormalizer.fromUnits(null, "r1"));
		assertNull(CitationByYearNormalizer.fromUnits(Collections.emptyList(), "r1"));
		// The third case pairs a null id with a list whose only unit is invalid.
		assertNull(CitationByYearNormalizer.fromUnits(Arrays.asList(unit("20a0", "1")), null));
	}

	@Test
	void attachesCountsToAResult() {
		final Result result = new Result();
		result.setId("r1");

		CitationByYearNormalizer.attachToResult(result, Arrays.asList(unit("2020", "5")));

		assertEquals(5L, result.getCitationCountByYear().getCountForYear(2020));
	}

	@Test
	void attachOverwritesWithNullWhenNoUnitIsValidAndIgnoresNullResult() {
		final Result result = new Result();
		result.setCitationCountByYear(new CitationByYear());
		final List<KeyValue> invalid = Arrays.asList(unit("2020", "-5"));

		// The only unit has a negative count, so the CitationByYear that was set before is
		// replaced by null. The call with a null result must return without throwing.
		CitationByYearNormalizer.attachToResult(result, invalid);
		CitationByYearNormalizer.attachToResult(null, invalid);

		assertNull(result.getCitationCountByYear());
	}
}
