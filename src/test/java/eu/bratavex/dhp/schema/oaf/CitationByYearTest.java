/*
 * Tests CitationByYear on its own. addCount replaces a year's count, incrementCount adds to it, a
 * missing year reads as 0, and the total sums all years. Invalid year/count pairs are dropped, and
 * Jackson output includes the counts but no total.
 */
package eu.bratavex.dhp.schema.oaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

class CitationByYearTest {

	@Test
	void keepsCountsByYear() {
		final CitationByYear c = new CitationByYear();
		c.addCount(2020, 150L);
		c.addCount(2021, 200L);
		// 200 + 5 gives 205 for 2021, and 150 + 205 gives the total of 355.
		c.incrementCount(2021, 5L);

		assertEquals(205L, c.getCountForYear(2021));
		assertEquals(0L, c.getCountForYear(1999));
		assertEquals(355L, c.getTotalCitations());
		// A count of 0 is a valid entry, while the year 10000 is rejected.
		assertTrue(CitationByYear.isValidYearEntry(2020, 0L));
		assertFalse(CitationByYear.isValidYearEntry(10000, 1L));
	}

	@Test
	void addCountOverwritesAndDropsInvalidPairs() {
		final CitationByYear c = new CitationByYear();
		c.addCount(2020, 1L);
		c.addCount(2020, 2L);
		// Year 999, a count of -1, a null year and a null count are each dropped, and 2020 keeps
		// its second value, 2.
		c.addCount(999, 1L);
		c.addCount(2021, -1L);
		c.addCount(null, 1L);
		c.addCount(2022, null);

		assertEquals(Collections.singletonMap(2020, 2L), c.getCitationCounts());
	}

	@Test
	void incrementCountIgnoresNonPositiveDelta() {
		final CitationByYear c = new CitationByYear();
		// A zero or negative delta creates no entry at all, not even one with 0.
		c.incrementCount(2020, 0L);
		c.incrementCount(2020, -3L);

		assertTrue(c.getCitationCounts().isEmpty());
	}

	@Test
	void jsonHasCountsButNoTotal() throws Exception {
		final CitationByYear c = new CitationByYear();
		c.addCount(2020, 3L);

		// The map key comes out as the JSON string "2020", and there is no totalCitations property
		// even though getTotalCitations exists.
		final JsonNode json = new ObjectMapper().valueToTree(c);

		assertEquals(3L, json.get("citationCounts").get("2020").asLong());
		assertFalse(json.has("totalCitations"));
	}
}
