/*
 * Builds a project funded in USD, runs ProjectFundingNormalizer on it and prints the EUR amounts
 * and rate metadata it fills in. Next it converts one GBP sum directly. Then it attaches
 * year/count units to a result and prints the per-year map and the total.
 */
import eu.bratavex.dhp.schema.common.CitationByYearNormalizer;
import eu.bratavex.dhp.schema.common.EURConversionUtil;
import eu.bratavex.dhp.schema.common.ProjectFundingNormalizer;
import eu.bratavex.dhp.schema.oaf.Field;
import eu.bratavex.dhp.schema.oaf.KeyValue;
import eu.bratavex.dhp.schema.oaf.Project;
import eu.bratavex.dhp.schema.oaf.Result;

import java.util.Arrays;

/**
 * Runs the library's jobs once: a project funded in USD, one conversion and citation units.
 */
public class Example {

	public static void main(final String[] args) {
		final Field<String> usd = new Field<>();
		usd.setValue("USD");
		final Project project = new Project();
		project.setId("project-1");
		project.setCurrency(usd);
		project.setFundedamount(100000f);
		project.setTotalcost(250000f);
		// The normalizer changes the project in place, and the print below reads the fields it
		// sets. The tests show that a null fundedAmountCurrency, as here, makes it take the
		// currency from the Field.
		ProjectFundingNormalizer.normalize(project);
		System.out
			.println(
				"Project funded 100000 USD of 250000 USD: " + project.getFundedAmountEur() + " EUR of "
					+ project.getTotalCostEur() + " EUR (" + project.getRateSource() + ", "
					+ project.getRateVersion() + ", " + project.getRateDate() + ")");

		// The tests show convertToEUR returns null for an unsupported code, so this line can print
		// "null".
		System.out.println("1250.50 GBP = " + EURConversionUtil.convertToEUR(1250.50, "GBP") + " EUR");

		final Result result = new Result();
		result.setId("result-1");
		CitationByYearNormalizer
			.attachToResult(
				result, Arrays.asList(unit("2021", "4"), unit("2022", "7"), unit(" 2021 ", "2"), unit("20x2", "9")));
		System.out
			.println(
				"Citations by year: " + result.getCitationCountByYear().getCitationCounts() + ", total "
					+ result.getCitationCountByYear().getTotalCitations());
	}

	/**
	 * Both arguments stay raw text, and the normalizer parses them later.
	 */
	private static KeyValue unit(final String year, final String count) {
		final KeyValue kv = new KeyValue();
		kv.setKey(year);
		kv.setValue(count);
		return kv;
	}
}
