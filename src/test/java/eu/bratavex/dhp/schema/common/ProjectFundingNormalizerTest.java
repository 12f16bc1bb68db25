/*
 * Tests ProjectFundingNormalizer.normalize, which fills in a project's source currency, EUR
 * amounts and rate metadata in place. The cases cover a fallback to the currency Field, a blank
 * currency, and a caller-supplied rate with and without its own rate fields.
 */
package eu.bratavex.dhp.schema.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

import eu.bratavex.dhp.schema.oaf.Field;
import eu.bratavex.dhp.schema.oaf.Project;

class ProjectFundingNormalizerTest {

	/**
	 * The two currency sources are set separately so each test can choose which one wins. The
	 * amounts and the rate start null.
	 */
	private static Project project(final String fundedAmountCurrency, final String currencyField) {
		final Field<String> currency = new Field<>();
		currency.setValue(currencyField);
		final Project p = new Project();
		p.setId("p1");
		p.setFundedAmountCurrency(fundedAmountCurrency);
		p.setCurrency(currency);
		return p;
	}

	@Test
	void normalizesFundingWithTheCurrencyFieldAndDefaults() {
		// A null fundedAmountCurrency is filled from the Field's "USD". This gives 1000 × 0.934143
		// = 934.143, rounded to 934.14, and 2000 × 0.934143 = 1868.286, rounded to 1868.29. The
		// reference labels and today's ISO date are recorded.
		final Project p = project(null, "USD");
		p.setFundedamount(1000f);
		p.setTotalcost(2000f);

		ProjectFundingNormalizer.normalize(p);

		assertEquals("USD", p.getFundedAmountCurrency());
		assertEquals(934.14, p.getFundedAmountEur());
		assertEquals(1868.29, p.getTotalCostEur());
		assertEquals("ECB_REFERENCE_TABLE", p.getRateSource());
		assertEquals("reference-v1", p.getRateVersion());
		assertEquals(LocalDate.now().toString(), p.getRateDate());
	}

	@Test
	void blankCurrencyClearsEurFieldsAndSetsNoRateFields() {
		// The blank currency is not replaced by the Field's "USD". Instead it clears the EUR
		// values set before, and the rate fields stay null.
		final Project p = project(" ", "USD");
		p.setFundedamount(1000f);
		p.setFundedAmountEur(5.0);
		p.setTotalCostEur(6.0);

		ProjectFundingNormalizer.normalize(p);

		assertEquals(" ", p.getFundedAmountCurrency());
		assertNull(p.getFundedAmountEur());
		assertNull(p.getTotalCostEur());
		assertNull(p.getRateSource());
		assertNull(p.getRateVersion());
		assertNull(p.getRateDate());
	}

	@Test
	void usesCallerRateKeepsCallerFieldsAndLeavesEurOfNullAmount() {
		// The set currency "USD" wins over the Field's "GBP", and the caller rate gives 10 × 2.0 =
		// 20.0. Total cost is null, so the earlier totalCostEur of 7.0 survives, and the caller's
		// rate fields are kept.
		final Project p = project("USD", "GBP");
		p.setFundedamount(10f);
		p.setConversionRate(2.0);
		p.setTotalCostEur(7.0);
		p.setRateSource("CALLER");
		p.setRateVersion("v9");
		p.setRateDate("2024-06-28");

		ProjectFundingNormalizer.normalize(p);

		assertEquals(20.0, p.getFundedAmountEur());
		assertEquals(7.0, p.getTotalCostEur());
		assertEquals("CALLER", p.getRateSource());
		assertEquals("v9", p.getRateVersion());
		assertEquals("2024-06-28", p.getRateDate());
	}

	@Test
	void callerRateWithoutSourceIsNotRecordedAsReferenceTable() {
		// The caller rate still gives 20.0, but rateSource stays null and is not labelled as the
		// reference table.
		final Project p = project("USD", null);
		p.setFundedamount(10f);
		p.setConversionRate(2.0);

		ProjectFundingNormalizer.normalize(p);

		assertEquals(20.0, p.getFundedAmountEur());
		assertNull(p.getRateSource());
	}
}
