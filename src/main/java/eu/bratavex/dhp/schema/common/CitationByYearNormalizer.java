/*
 * Turns raw year/count string pairs into a CitationByYear. A pair is kept only if its key is a
 * four-digit year from 1000 to 9999 and its value is a non-negative whole number; otherwise it is
 * dropped and a JSON-shaped warning tagged with the entity id is logged. Valid counts are summed
 * per year, and attachToResult stores the outcome on a Result, using the result's id in those
 * warnings.
 */
package eu.bratavex.dhp.schema.common;

import eu.bratavex.dhp.schema.oaf.CitationByYear;
import eu.bratavex.dhp.schema.oaf.KeyValue;
import eu.bratavex.dhp.schema.oaf.Result;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class CitationByYearNormalizer {

	private static final Logger LOG = Logger.getLogger(CitationByYearNormalizer.class.getName());
	private static final String CODE_INVALID_YEAR = "INVALID_YEAR";
	private static final String CODE_INVALID_COUNT = "INVALID_COUNT";
	private static final String CODE_NEGATIVE_COUNT = "NEGATIVE_COUNT";

	private CitationByYearNormalizer() {
		throw new IllegalStateException("Utility class");
	}

	public static CitationByYear fromUnits(final List<KeyValue> units, final String entityId) {
		if (units == null || units.isEmpty()) {
			return null;
		}

		// Years keep the order in which they were first seen. Example: ("2020","3"), (" 2020
		// ","4"), ("21","1") gives {2020=7}, and "21" is logged and skipped.
		final Map<Integer, Long> aggregated = new LinkedHashMap<>();

		for (final KeyValue kv : units) {
			if (kv == null) {
				continue;
			}

			final Integer year = parseYear(kv.getKey(), entityId);
			final Long count = parseCount(kv.getValue(), entityId);
			if (year == null || count == null) {
				continue;
			}

			aggregated.merge(year, count, Long::sum);
		}

		// Returns null, not an empty object, when no pair survived, the same as for empty input.
		if (aggregated.isEmpty()) {
			return null;
		}

		final CitationByYear c = new CitationByYear();
		c.setCitationCounts(aggregated);
		return c;
	}

	public static void attachToResult(final Result result, final List<KeyValue> units) {
		if (result == null) {
			return;
		}
		// Also overwrites any earlier value with null when the units are null, empty or all
		// invalid.
		result.setCitationCountByYear(fromUnits(units, result.getId()));
	}

	private static Integer parseYear(final String raw, final String entityId) {
		if (raw == null) {
			warn(CODE_INVALID_YEAR, entityId, "null year key");
			return null;
		}

		final String year = raw.trim();
		// The value is trimmed first, so surrounding spaces pass; signs, decimals and two-digit
		// years fail here.
		if (!year.matches("\\d{4}")) {
			warn(CODE_INVALID_YEAR, entityId, "year is not 4 digits: " + year);
			return null;
		}

		final int parsed = Integer.parseInt(year);
		// The pattern already fixes the length, so this only rejects leading-zero years such as
		// "0999".
		if (parsed < 1000 || parsed > 9999) {
			warn(CODE_INVALID_YEAR, entityId, "year out of range: " + year);
			return null;
		}

		return parsed;
	}

	private static Long parseCount(final String raw, final String entityId) {
		if (raw == null) {
			warn(CODE_INVALID_COUNT, entityId, "null count value");
			return null;
		}

		try {
			// Text that Long.parseLong rejects, including decimals and values beyond the long
			// range, goes to the catch as INVALID_COUNT. Zero is accepted.
			final long parsed = Long.parseLong(raw.trim());
			if (parsed < 0L) {
				warn(CODE_NEGATIVE_COUNT, entityId, "negative count: " + raw);
				return null;
			}
			return parsed;
		} catch (final NumberFormatException e) {
			warn(CODE_INVALID_COUNT, entityId, "count is not numeric: " + raw);
			return null;
		}
	}

	private static void warn(final String code, final String entityId, final String message) {
		LOG
			.warning(
				"{\"component\":\"citation-normalizer\",\"code\":\"" + code + "\",\"entityId\":\""
					+ (entityId == null ? "unknown" : entityId)
					+ "\",\"message\":\"" + message + "\"}");
	}
}
