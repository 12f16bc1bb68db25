/*
 * Fills a Project's EUR amounts from its funded amount and total cost, converting each one through
 * EURConversionUtil with the project's own conversion rate and rate source, then records default
 * rate metadata. The currency comes from fundedAmountCurrency, or else from the currency field,
 * which is then copied into fundedAmountCurrency. A missing or blank currency clears both EUR
 * fields and returns before any metadata default is set.
 */
package eu.bratavex.dhp.schema.common;

import eu.bratavex.dhp.schema.oaf.Project;

import java.time.LocalDate;
import java.util.logging.Logger;

public final class ProjectFundingNormalizer {

	private static final Logger LOG = Logger.getLogger(ProjectFundingNormalizer.class.getName());
	private static final String DEFAULT_RATE_SOURCE = "ECB_REFERENCE_TABLE";
	private static final String DEFAULT_RATE_VERSION = "reference-v1";

	private ProjectFundingNormalizer() {
		throw new IllegalStateException("Utility class");
	}

	public static void normalize(final Project project) {
		if (project == null) {
			return;
		}

		String currency = project.getFundedAmountCurrency();
		if (currency == null && project.getCurrency() != null) {
			currency = project.getCurrency().getValue();
			project.setFundedAmountCurrency(currency);
		}

		if (currency == null || currency.trim().isEmpty()) {
			warn("MISSING_CURRENCY", project.getId(), "currency is null/blank");
			project.setFundedAmountEur(null);
			project.setTotalCostEur(null);
			return;
		}

		// A null amount leaves its EUR field unchanged. Example: a funded amount of 1234.567 in
		// "usd" with conversion rate 0.9 gives 1111.11, rounded HALF_UP to 2 decimals. Without a
		// positive rate, the reference table rate is used, and a currency missing from that table
		// yields null.
		if (project.getFundedamount() != null) {
			project
				.setFundedAmountEur(
					EURConversionUtil
						.convertToEUR(
							project.getFundedamount().doubleValue(),
							currency,
							project.getConversionRate(),
							project.getRateSource()));
		}

		if (project.getTotalcost() != null) {
			project
				.setTotalCostEur(
					EURConversionUtil
						.convertToEUR(
							project.getTotalcost().doubleValue(),
							currency,
							project.getConversionRate(),
							project.getRateSource()));
		}

		// Runs after both conversions and logs one warning when any present amount could not be
		// converted.
		if ((project.getFundedamount() != null && project.getFundedAmountEur() == null)
			|| (project.getTotalcost() != null && project.getTotalCostEur() == null)) {
			warn("MISSING_RATE_OR_INVALID_CURRENCY", project.getId(), "unable to compute EUR normalization");
		}

		// Defaults are applied after conversion, so conversion warnings show the caller's
		// rateSource, or "unspecified". Defaults are filled even when conversion failed. The reference
		// table is recorded as source only when no positive caller rate was used.
		if (project.getRateSource() == null
			&& (project.getConversionRate() == null || project.getConversionRate() <= 0)) {
			project.setRateSource(DEFAULT_RATE_SOURCE);
		}

		if (project.getRateVersion() == null) {
			project.setRateVersion(DEFAULT_RATE_VERSION);
		}

		// Uses today's date in ISO yyyy-MM-dd form, so projects without a rate date get a value
		// that depends on the day normalization runs.
		if (project.getRateDate() == null) {
			project.setRateDate(LocalDate.now().toString());
		}
	}

	private static void warn(final String code, final String entityId, final String message) {
		LOG
			.warning(
				"{\"component\":\"funding-normalizer\",\"code\":\"" + code + "\",\"entityId\":\""
					+ (entityId == null ? "unknown" : entityId)
					+ "\",\"message\":\"" + message + "\"}");
	}
}
