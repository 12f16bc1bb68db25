/*
 * A serializable bean for a funded project. It holds raw Float amounts with their currency wrapped
 * in a Field, and the Double EUR results and rate metadata that ProjectFundingNormalizer writes
 * back. No field has a default, so each one stays null until it is set.
 */
package eu.bratavex.dhp.schema.oaf;

import java.io.Serializable;

public class Project implements Serializable {

	private static final long serialVersionUID = -5830414266120871942L;

	private String id;

	/**
	 * ProjectFundingNormalizerTest shows this value is used only when fundedAmountCurrency is
	 * null.
	 */
	private Field<String> currency;

	private Float fundedamount;

	private Float totalcost;

	/**
	 * The tests show a null here is filled from the currency Field. A blank value is kept as is
	 * and makes normalize clear both EUR fields.
	 */
	private String fundedAmountCurrency;

	private Double fundedAmountEur;

	private Double totalCostEur;

	/**
	 * ProjectFundingNormalizerTest shows that a rate of 2.0 here is used in place of the reference
	 * table.
	 */
	private Double conversionRate;

	/**
	 * The tests show this stays null when a caller rate comes without a source, and that a value
	 * set by the caller is kept.
	 */
	private String rateSource;

	private String rateVersion;

	private String rateDate;

	public Project() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Field<String> getCurrency() {
		return currency;
	}

	public void setCurrency(Field<String> currency) {
		this.currency = currency;
	}

	public Float getFundedamount() {
		return fundedamount;
	}

	public void setFundedamount(Float fundedamount) {
		this.fundedamount = fundedamount;
	}

	public Float getTotalcost() {
		return totalcost;
	}

	public void setTotalcost(Float totalcost) {
		this.totalcost = totalcost;
	}

	public String getFundedAmountCurrency() {
		return fundedAmountCurrency;
	}

	public void setFundedAmountCurrency(String fundedAmountCurrency) {
		this.fundedAmountCurrency = fundedAmountCurrency;
	}

	public Double getFundedAmountEur() {
		return fundedAmountEur;
	}

	public void setFundedAmountEur(Double fundedAmountEur) {
		this.fundedAmountEur = fundedAmountEur;
	}

	public Double getTotalCostEur() {
		return totalCostEur;
	}

	public void setTotalCostEur(Double totalCostEur) {
		this.totalCostEur = totalCostEur;
	}

	public Double getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(Double conversionRate) {
		this.conversionRate = conversionRate;
	}

	public String getRateSource() {
		return rateSource;
	}

	public void setRateSource(String rateSource) {
		this.rateSource = rateSource;
	}

	public String getRateVersion() {
		return rateVersion;
	}

	public void setRateVersion(String rateVersion) {
		this.rateVersion = rateVersion;
	}

	public String getRateDate() {
		return rateDate;
	}

	public void setRateDate(String rateDate) {
		this.rateDate = rateDate;
	}

}
