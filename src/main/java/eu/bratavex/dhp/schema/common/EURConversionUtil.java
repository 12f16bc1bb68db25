package eu.bratavex.dhp.schema.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for EUR currency conversion.
 *
 * This class provides methods to convert monetary amounts from various currencies to EUR
 * using reference rates loaded from the classpath or conversion rates provided by the caller.
 *
 * Conversion:
 * - amount_EUR = amount * rate
 * - Rounding: 2 decimal places (HALF_UP)
 */
public class EURConversionUtil {
	private static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_UP;
	private static final int SCALE = 2; // 2 decimal places for EUR amounts
	private static final String REFERENCE_RATES_RESOURCE = "eu/bratavex/dhp/schema/common/eur_reference_rates.csv";

	/**
	 * Reference rates keyed by upper-case currency code.
	 * Used as fallback when no conversionRate is provided.
	 */
	private static final Map<String, BigDecimal> REFERENCE_RATES = new HashMap<>();

	static {
		// A missing or malformed resource throws from this initializer, so the class fails to load
		// and every later use of it fails too.
		loadReferenceRates();
	}

	/**
	 * Loads reference FX rates from a CSV resource on the classpath
	 * (one "CURRENCY,rate" row per line, blank lines and lines starting with '#' are skipped).
	 */
	private static void loadReferenceRates() {
		try (InputStream in = EURConversionUtil.class.getClassLoader().getResourceAsStream(REFERENCE_RATES_RESOURCE)) {
			if (in == null) {
				throw new IllegalStateException("Missing reference rates resource: " + REFERENCE_RATES_RESOURCE);
			}

			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					String trimmed = line.trim();
					if (trimmed.isEmpty() || trimmed.startsWith("#")) {
						continue;
					}

					// Each row must split into exactly two tokens. A non-numeric rate throws
					// NumberFormatException, which is not caught here and fails class loading. A
					// repeated currency keeps its last row.
					String[] tokens = trimmed.split(",");
					if (tokens.length != 2) {
						throw new IllegalStateException("Invalid reference rate row: " + line);
					}

					String currency = tokens[0].trim().toUpperCase();
					BigDecimal rate = new BigDecimal(tokens[1].trim());
					REFERENCE_RATES.put(currency, rate);
				}
			}

			// EUR gets rate 1 only when the file does not define it. Conversion never reads this
			// entry because EUR is short-circuited, but getReferenceRate and isSupportedCurrency
			// do.
			if (!REFERENCE_RATES.containsKey("EUR")) {
				REFERENCE_RATES.put("EUR", BigDecimal.ONE);
			}

		} catch (IOException e) {
			throw new IllegalStateException("Unable to load reference rates from classpath", e);
		}
	}

	/**
	 * Private constructor to prevent instantiation.
	 */
	private EURConversionUtil() {
		throw new AssertionError("EURConversionUtil is a utility class and cannot be instantiated.");
	}

	/**
	 * Convert monetary amount from given currency to EUR.
	 *
	 * Conversion formula: amount_EUR = amount * rate
	 *
	 * Edge cases:
	 * - If the currency is not in the REFERENCE_RATES map: return null
	 * - If sourceCurrency is null: return null
	 * - If amount is null: return null
	 *
	 * @param amount The monetary amount to convert
	 * @param sourceCurrency The source currency code (e.g., "USD", "CHF")
	 * @return The amount in EUR rounded to 2 decimals, or null if conversion not possible
	 */
	public static Double convertToEUR(final Double amount, final String sourceCurrency) {
		return convertToEUR(amount, sourceCurrency, null, null);
	}

	/**
	 * Convert monetary amount from given currency to EUR using provided conversion rate.
	 *
	 * This overload allows passing the conversion rate from an external source
	 * instead of relying on the internal REFERENCE_RATES map.
	 *
	 * Conversion formula: amount_EUR = amount * rate
	 *
	 * Edge cases:
	 * - If conversionRate is null or <= 0: use REFERENCE_RATES map or return null
	 * - If sourceCurrency is null: return null
	 * - If amount is null: return null
	 *
	 * @param amount The monetary amount to convert
	 * @param sourceCurrency The source currency code (e.g., "USD", "CHF")
	 * @param conversionRate The rate from an external source
	 *                       If null or <= 0, falls back to REFERENCE_RATES map
	 * @return The amount in EUR rounded to 2 decimals, or null if conversion not possible
	 */
	public static Double convertToEUR(final Double amount, final String sourceCurrency, final Double conversionRate) {
		return convertToEUR(amount, sourceCurrency, conversionRate, null);
	}

	/**
	 * Convert with optional rate source context for audit warnings.
	 */
	public static Double convertToEUR(final Double amount, final String sourceCurrency, final Double conversionRate,
		final String rateSource) {
		// Every overload ends here. Null input is logged and returns null; it is never treated as
		// zero.
		if (amount == null || sourceCurrency == null) {
			warn("INVALID_INPUT", sourceCurrency, amount, rateSource, "amount or currency is null");
			return null;
		}

		// Lookup ignores case and surrounding whitespace: " usd " is treated as "USD".
		String currencyCode = sourceCurrency.trim().toUpperCase();

		// EUR is always 1:1
		if ("EUR".equals(currencyCode)) {
			// For EUR, any supplied conversionRate is ignored and the amount is only rounded.
			return normalizeEUR(amount);
		}

		BigDecimal rate;

		// Try to use the provided conversion rate first
		if (conversionRate != null && conversionRate > 0) {
			// Building the BigDecimal from toString() keeps the decimal as printed (1.1, not its
			// binary expansion). The rate is multiplied, so it means EUR per unit of source
			// currency.
			rate = new BigDecimal(conversionRate.toString());
		} else if (REFERENCE_RATES.containsKey(currencyCode)) {
			// Fallback to reference rates
			rate = REFERENCE_RATES.get(currencyCode);
		} else {
			warn("UNKNOWN_CURRENCY", currencyCode, amount, rateSource, "currency not present in rate table");
			return null; // Currency not supported in REFERENCE_RATES
		}

		try {
			// NaN or infinite amounts print as text that BigDecimal rejects. That
			// NumberFormatException is caught below and yields null.
			BigDecimal bdAmount = new BigDecimal(amount.toString());

			// Conversion: amount_EUR = amount * rate
			BigDecimal eurAmount = bdAmount
				.multiply(rate)
				.setScale(SCALE, ROUNDING_MODE);

			// The two-decimal result is returned as a double, so it carries the usual binary
			// approximation.
			return eurAmount.doubleValue();
		} catch (NumberFormatException e) {
			warn("CONVERSION_FAILURE", currencyCode, amount, rateSource, e.getMessage());
			// Invalid number format
			return null;
		}
	}

	/**
	 * Normalize EUR amount: round to 2 decimals.
	 *
	 * @param amount The amount to normalize
	 * @return The normalized amount, or null if invalid
	 */
	public static Double normalizeEUR(final Double amount) {
		if (amount == null) {
			return null;
		}

		try {
			// 12.345 becomes 12.35 here. Building the BigDecimal directly from the double could
			// round to 12.34 instead.
			BigDecimal bd = new BigDecimal(amount.toString());
			return bd.setScale(SCALE, ROUNDING_MODE).doubleValue();
		} catch (NumberFormatException e) {
			// Invalid number format
			return null;
		}
	}

	/**
	 * Get the reference rate for a specific currency.
	 * Useful for testing and auditing purposes.
	 *
	 * @param currencyCode The ISO 4217 currency code
	 * @return The BigDecimal rate, or null if not found
	 */
	public static BigDecimal getReferenceRate(final String currencyCode) {
		if (currencyCode == null) {
			return null;
		}
		// "EUR" returns 1 even when the file has no EUR row.
		return REFERENCE_RATES.get(currencyCode.trim().toUpperCase());
	}

	/**
	 * Checks if a currency is supported in the reference rates table.
	 *
	 * @param currencyCode The ISO 4217 currency code
	 * @return true if the currency is supported, false otherwise
	 */
	public static boolean isSupportedCurrency(final String currencyCode) {
		if (currencyCode == null) {
			return false;
		}
		return REFERENCE_RATES.containsKey(currencyCode.trim().toUpperCase());
	}

	private static void warn(final String code, final String currencyCode, final Double amount, final String rateSource,
		final String message) {
		// Writes to System.err, not to a Logger. A null currency or amount prints as the text
		// null.
		System.err
			.println(
				String
					.format(
						"{\"component\":\"eur-conversion\",\"code\":\"%s\",\"currency\":\"%s\",\"amount\":%s,\"rateSource\":\"%s\",\"message\":\"%s\"}",
						code,
						currencyCode == null ? "null" : currencyCode,
						amount == null ? "null" : amount.toString(),
						rateSource == null ? "unspecified" : rateSource,
						message));
	}
}
