/*
 * Tests the EUR helpers: lookup in a fixed reference table, trimming of currency codes and
 * ignoring their case, a positive caller rate taking precedence, pass-through for EUR, rounding to
 * two decimals, and null for unusable input.
 */
package eu.bratavex.dhp.schema.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class EURConversionUtilTest {

	@Test
	void convertsWithTheReferenceTableWhateverTheCodeCaseAndSpaces() {
		// 100 × 0.934143 = 93.4143, which rounds to 93.41.
		assertEquals(93.41, EURConversionUtil.convertToEUR(100.0, "USD"));
		assertEquals(93.41, EURConversionUtil.convertToEUR(100.0, " usd "));
	}

	@Test
	void looksUpTheReferenceTable() {
		assertEquals(new BigDecimal("0.934143"), EURConversionUtil.getReferenceRate("USD"));
		assertEquals(BigDecimal.ONE, EURConversionUtil.getReferenceRate("EUR"));
		assertTrue(EURConversionUtil.isSupportedCurrency(" chf"));
		assertFalse(EURConversionUtil.isSupportedCurrency("XXX"));
		assertFalse(EURConversionUtil.isSupportedCurrency(null));
	}

	@Test
	void positiveCallerRateWinsAndOthersFallBackToTheTable() {
		// The positive rate gives 100 × 1.1 = 110.0. A zero or negative rate falls back to the
		// table and gives 93.41 again, whether or not the fourth argument is present.
		assertEquals(110.0, EURConversionUtil.convertToEUR(100.0, "USD", 1.1));
		assertEquals(93.41, EURConversionUtil.convertToEUR(100.0, "USD", 0.0));
		assertEquals(93.41, EURConversionUtil.convertToEUR(100.0, "USD", -1.0, "CALLER"));
	}

	@Test
	void eurIgnoresCallerRateAndOnlyRoundsHalfUpFromThePrintedDecimal() {
		// For EUR the 2.0 rate is ignored, and 12.345 rounds half up to 12.35, just as
		// normalizeEUR does.
		assertEquals(12.35, EURConversionUtil.convertToEUR(12.345, "EUR", 2.0));
		assertEquals(12.35, EURConversionUtil.normalizeEUR(12.345));
		assertNull(EURConversionUtil.normalizeEUR(null));
	}

	@Test
	void unusableInputGivesNull() {
		// An unknown code, a null amount, a null code and NaN each give null, not an exception.
		assertNull(EURConversionUtil.convertToEUR(100.0, "XXX"));
		assertNull(EURConversionUtil.convertToEUR(null, "USD"));
		assertNull(EURConversionUtil.convertToEUR(100.0, null));
		assertNull(EURConversionUtil.convertToEUR(Double.NaN, "USD"));
	}
}
