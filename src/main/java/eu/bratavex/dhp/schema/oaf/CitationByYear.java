package eu.bratavex.dhp.schema.oaf;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents citation counts aggregated by year for a specific research entity.
 * <p>
 * This class stores citation statistics as a Map where:
 * - Key: year (e.g., 2020, 2021, 2022)
 * - Value: citation count for that year (Long, supports large values)
 * <p>
 * Example usage:
 * <pre>
 * CitationByYear citations = new CitationByYear();
 * citations.addCount(2020, 150L);
 * citations.addCount(2021, 200L);
 * citations.addCount(2022, 75L);
 *
 * // Get citations for a specific year
 * Long citations2021 = citations.getCountForYear(2021); // 200
 *
 * // Get total citations across all years
 * Long total = citations.getTotalCitations(); // 425
 * </pre>
 * <p>
 * The Map structure allows flexible handling of:
 * - Non-contiguous years (e.g., 2015, 2018, 2020)
 * - Potentially missing data (absent years have no entry)
 */
public class CitationByYear implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1234567890123456790L;

    /**
     * Map: Year (Integer) → Citation count (Long)
     * Examples: {2020: 150, 2021: 200, 2022: 75}
     */
    private Map<Integer, Long> citationCounts;

    /**
     * Default constructor
     */
    public CitationByYear() {
        this.citationCounts = new HashMap<>();
    }

    /**
     * Constructor with pre-populated citation counts
     *
     * @param citationCounts Map of year → citation count
     */
    public CitationByYear(final Map<Integer, Long> citationCounts) {
        // The given map is stored as is, not copied. Later changes by the caller show through
        // here.
        this.citationCounts = citationCounts != null ? citationCounts : new HashMap<>();
    }

    /**
     * Get citation count for a specific year.
     * Returns 0 if no data exists for that year.
     *
     * @param year Year to query
     * @return Citation count for that year or 0 if not present
     */
    public Long getCountForYear(final Integer year) {
        // Both a missing year and a null map give 0, so callers cannot tell "no data" from a real
        // zero.
        return this.citationCounts != null
            ? this.citationCounts.getOrDefault(year, 0L)
            : 0L;
    }

    /**
     * Add or update citation count for a specific year.
     * Overwrites existing value if year already exists.
     * Validates year (must be between 1000 and 9999) and count (must be >= 0).
     *
     * @param year Year (e.g., 2020)
     * @param count Citation count for that year
     */
    public void addCount(final Integer year, final Long count) {
        // setCitationCounts can store null, so the map is recreated before writing.
        if (this.citationCounts == null) {
            this.citationCounts = new HashMap<>();
        }
        // Invalid pairs are dropped silently. A valid pair replaces any existing count instead of
        // adding to it.
        if (isValidYearEntry(year, count)) {
            this.citationCounts.put(year, count);
        }
    }

    /**
     * Increment citation count for a specific year.
     * If year doesn't exist, creates it with the added count.
     * Useful for incremental data processing.
     *
     * @param year Year (e.g., 2020)
     * @param delta Amount to add to existing count (ignored unless positive)
     */
    public void incrementCount(final Integer year, final Long delta) {
        if (this.citationCounts == null) {
            this.citationCounts = new HashMap<>();
        }
        // A zero or negative delta is ignored. Example: with 2020 → 5, incrementCount(2020, 3)
        // leaves 8.
        if (year != null && delta != null && delta > 0 && isValidYear(year)) {
            Long current = this.citationCounts.getOrDefault(year, 0L);
            this.citationCounts.put(year, current + delta);
        }
    }

    /**
     * Calculate total citations across all years.
     *
     * @return Sum of all year-citation pairs, or 0 if no data
     */
    @JsonIgnore
    public Long getTotalCitations() {
        // The total is derived and marked @JsonIgnore, so it is not written as a JSON property. A
        // null map gives 0.
        if (this.citationCounts == null || this.citationCounts.isEmpty()) {
            return 0L;
        }
        // Assumes no null counts. A map supplied through the constructor or setter bypasses
        // validation, and a null value there throws on unboxing.
        return this.citationCounts.values().stream()
            .mapToLong(Long::longValue)
            .sum();
    }

    /**
     * Validate a year-count entry before insertion.
     * Checks:
     * - year is not null
     * - year is >= 1000
     * - year is <= 9999
     * - count is not null
     * - count is non-negative
     *
     * @param year Year to validate
     * @param count Citation count to validate
     * @return true if valid, false otherwise
     */
    public static boolean isValidYearEntry(final Integer year, final Long count) {
        if (year == null || count == null) {
            return false;
        }
        // Uses the same 1000–9999 range that CitationByYearNormalizer applies when parsing keys.
        if (year < 1000 || year > 9999) {
            return false;
        }
        return count >= 0;
    }

    /**
     * Check if a single year value is valid.
     *
     * @param year Year to validate
     * @return true if year is between 1000 and 9999, false otherwise
     */
    private static boolean isValidYear(final Integer year) {
        if (year == null) {
            return false;
        }
        return year >= 1000 && year <= 9999;
    }

    // ========== Getter and Setter ==========

    public Map<Integer, Long> getCitationCounts() {
        return citationCounts;
    }

    public void setCitationCounts(final Map<Integer, Long> citationCounts) {
        this.citationCounts = citationCounts;
    }
}
