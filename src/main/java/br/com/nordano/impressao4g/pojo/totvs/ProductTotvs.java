/*
 * JAXB binding for a PRODUCTVIEW XML record describing one product: identifiers, descriptions,
 * measure units, lot and lead-time figures, weights and storage dimensions. Each property's
 * element is named by the annotation on its getter, and the private fields carry no mapping of
 * their own. Every setter returns this, so a product can be filled in one chained expression.
 * Numbers are held as boxed Double or Long, so an element absent from the XML leaves null rather
 * than zero.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PRODUCTVIEW")
public class ProductTotvs {

    /**
     * Kept as text, so leading zeros and non-digit characters survive, unlike productCode and ncm,
     * which are numeric.
     */
    private String barcode;
    private String description;
    private String descriptionGroupOfProduct;
    private String descriptionMeasureUnit;
    private String descriptionSecondMeasureUnit;
    private String descriptionTypeOfProduct;
    /**
     * Double fields hold binary floating point, so a decimal such as 0.1 is not stored exactly and
     * sums of lots or weights can show small rounding differences.
     */
    private Double economicLot;
    private Double grossWeight;
    /**
     * A boxed Double: comparing two such values with == compares object references, not numbers,
     * so use equals or unbox first.
     */
    private Double groupOfProduct;
    private Double leadTime;
    private String measureUnit;
    /**
     * Holds whole numbers only; like the other numeric fields, it stays null when its element is
     * absent from the XML.
     */
    private Long minimumGrade;
    private Double minimumLot;
    /**
     * Numeric, so leading zeros are not kept: element text 0123 is stored as 123 and written back
     * as 123.
     */
    private Long ncm;
    private Double netWeight;
    private Double orderPoint;
    /**
     * Also numeric. A Long holds values up to 9223372036854775807, and equal codes must be
     * compared with equals, as with any boxed type.
     */
    private Long productCode;
    /**
     * Being a Double, this can hold fractional quantities such as 2.5, and a value of 0 is stored
     * like any other.
     */
    private Double quantityPerPackage;
    private String scienceDescription;
    private String secondMeasureUnit;
    private String standardWarehouse;
    /**
     * The four storage values are independent Doubles, and nothing relates height, length, width
     * or piling to one another or to the weights.
     */
    private Double storageHeight;
    /**
     * The field, getter, setter and element name all share this spelling, and the element name
     * must stay exactly STORAGELENGHT to match incoming XML.
     */
    private Double storageLenght;
    private Double storageMaximumPiling;
    private Double storageWidth;
    /**
     * Held as text rather than a number or date, so no format is enforced; the element is matched
     * exactly as TERMOFVALIDATY.
     */
    private String termOfValidaty;
    private String typeOfLeadTime;
    /**
     * Set separately from descriptionTypeOfProduct, and nothing keeps the two consistent.
     */
    private String typeOfProduct;


    // Getter e Setter para barcode
    @XmlElement(name = "BARCODE")
    public String getBarcode() {
        return barcode;
    }

    /**
     * Like every setter here, stores the value as given with no validation, so null or empty text
     * is accepted, and returns this for chaining.
     */
    public ProductTotvs setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }
    
    // Getter e Setter para description
    @XmlElement(name = "DESCRIPTION")
    public String getDescription() {
        return description;
    }

    public ProductTotvs setDescription(String description) {
        this.description = description;
        return this;
    }

    // Getter e Setter para descriptionGroupOfProduct
    @XmlElement(name = "DESCRIPTIONGROUPOFPRODUCT")
    public String getDescriptionGroupOfProduct() {
        return descriptionGroupOfProduct;
    }

    public ProductTotvs setDescriptionGroupOfProduct(String descriptionGroupOfProduct) {
        this.descriptionGroupOfProduct = descriptionGroupOfProduct;
        return this;
    }

    // Getter e Setter para descriptionMeasureUnit
    @XmlElement(name = "DESCRIPTIONMEASUREUNIT")
    public String getDescriptionMeasureUnit() {
        return descriptionMeasureUnit;
    }

    public ProductTotvs setDescriptionMeasureUnit(String descriptionMeasureUnit) {
        this.descriptionMeasureUnit = descriptionMeasureUnit;
        return this;
    }

    // Getter e Setter para descriptionSecondMeasureUnit
    @XmlElement(name = "DESCRIPTIONSECONDMEASUREUNIT")
    public String getDescriptionSecondMeasureUnit() {
        return descriptionSecondMeasureUnit;
    }

    public ProductTotvs setDescriptionSecondMeasureUnit(String descriptionSecondMeasureUnit) {
        this.descriptionSecondMeasureUnit = descriptionSecondMeasureUnit;
        return this;
    }

    // Getter e Setter para descriptionTypeOfProduct
    @XmlElement(name = "DESCRIPTIONTYPEOFPRODUCT")
    public String getDescriptionTypeOfProduct() {
        return descriptionTypeOfProduct;
    }

    public ProductTotvs setDescriptionTypeOfProduct(String descriptionTypeOfProduct) {
        this.descriptionTypeOfProduct = descriptionTypeOfProduct;
        return this;
    }

    // Getter e Setter para economicLot
    @XmlElement(name = "ECONOMICLOT")
    public Double getEconomicLot() {
        return economicLot;
    }

    public ProductTotvs setEconomicLot(Double economicLot) {
        this.economicLot = economicLot;
        return this;
    }

    // Getter e Setter para grossWeight
    @XmlElement(name = "GROSSWEIGHT")
    public Double getGrossWeight() {
        // Returns the boxed value, so unboxing it to double when the element was absent throws
        // NullPointerException.
        return grossWeight;
    }

    public ProductTotvs setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
        return this;
    }

    // Getter e Setter para groupOfProduct
    @XmlElement(name = "GROUPOFPRODUCT")
    public Double getGroupOfProduct() {
        return groupOfProduct;
    }

    public ProductTotvs setGroupOfProduct(Double groupOfProduct) {
        this.groupOfProduct = groupOfProduct;
        return this;
    }

    // Getter e Setter para leadTime
    @XmlElement(name = "LEADTIME")
    public Double getLeadTime() {
        return leadTime;
    }
    
    /**
     * Takes a boxed Double, so an int argument such as 3 does not compile; pass 3.0 or 3d instead.
     */
    public ProductTotvs setLeadTime(Double leadTime) {
        this.leadTime = leadTime;
        return this;
    }
    
    // Getter e Setter para measureUnit
    @XmlElement(name = "MEASUREUNIT")
    public String getMeasureUnit() {
        return measureUnit;
    }

    public ProductTotvs setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
        return this;
    }

    // Getter e Setter para minimumGrade
    @XmlElement(name = "MINIMUMGRADE")
    public Long getMinimumGrade() {
        return minimumGrade;
    }

    /**
     * Takes a boxed Long, so an int literal needs an L suffix, as in setMinimumGrade(5L).
     */
    public ProductTotvs setMinimumGrade(Long minimumGrade) {
        this.minimumGrade = minimumGrade;
        return this;
    }

    // Getter e Setter para minimumLot
    @XmlElement(name = "MINIMUMLOT")
    public Double getMinimumLot() {
        return minimumLot;
    }

    public ProductTotvs setMinimumLot(Double minimumLot) {
        this.minimumLot = minimumLot;
        return this;
    }

    // Getter e Setter para ncm
    @XmlElement(name = "NCM")
    public Long getNcm() {
        return ncm;
    }

    public ProductTotvs setNcm(Long ncm) {
        this.ncm = ncm;
        return this;
    }

    // Getter e Setter para netWeight
    @XmlElement(name = "NETWEIGHT")
    public Double getNetWeight() {
        return netWeight;
    }

    public ProductTotvs setNetWeight(Double netWeight) {
        this.netWeight = netWeight;
        return this;
    }

    // Getter e Setter para orderPoint
    @XmlElement(name = "ORDERPOINT")
    public Double getOrderPoint() {
        return orderPoint;
    }

    public ProductTotvs setOrderPoint(Double orderPoint) {
        this.orderPoint = orderPoint;
        return this;
    }

    // Getter e Setter para productCode
    @XmlElement(name = "PRODUCTCODE")
    public Long getProductCode() {
        // Returns the boxed Long; an absent PRODUCTCODE leaves it null, so callers that unbox to
        // long should check for null first.
        return productCode;
    }

    public ProductTotvs setProductCode(Long productCode) {
        this.productCode = productCode;
        return this;
    }

    // Getter e Setter para quantityPerPackage
    @XmlElement(name = "QUANTITYPERPACKAGE")
    public Double getQuantityPerPackage() {
        return quantityPerPackage;
    }

    public ProductTotvs setQuantityPerPackage(Double quantityPerPackage) {
        this.quantityPerPackage = quantityPerPackage;
        return this;
    }

    // Getter e Setter para scienceDescription
    @XmlElement(name = "SCIENCEDESCRIPTION")
    public String getScienceDescription() {
        return scienceDescription;
    }

    public ProductTotvs setScienceDescription(String scienceDescription) {
        this.scienceDescription = scienceDescription;
        return this;
    }

    // Getter e Setter para secondMeasureUnit
    @XmlElement(name = "SECONDMEASUREUNIT")
    public String getSecondMeasureUnit() {
        return secondMeasureUnit;
    }

    public ProductTotvs setSecondMeasureUnit(String secondMeasureUnit) {
        this.secondMeasureUnit = secondMeasureUnit;
        return this;
    }

    // Getter e Setter para standardWarehouse
    @XmlElement(name = "STANDARDWAREHOUSE")
    public String getStandardWarehouse() {
        return standardWarehouse;
    }

    public ProductTotvs setStandardWarehouse(String standardWarehouse) {
        this.standardWarehouse = standardWarehouse;
        return this;
    }

    // Getter e Setter para storageHeight
    @XmlElement(name = "STORAGEHEIGHT")
    public Double getStorageHeight() {
        return storageHeight;
    }

    public ProductTotvs setStorageHeight(Double storageHeight) {
        this.storageHeight = storageHeight;
        return this;
    }
    
    // Getter e Setter para storageLenght
    @XmlElement(name = "STORAGELENGHT")
    public Double getStorageLenght() {
        return storageLenght;
    }

    public ProductTotvs setStorageLenght(Double storageLenght) {
        this.storageLenght = storageLenght;
        return this;
    }
    
    // Getter e Setter para storageMaximumPiling
    @XmlElement(name = "STORAGEMAXIMUMPILING")
    public Double getStorageMaximumPiling() {
        return storageMaximumPiling;
    }

    public ProductTotvs setStorageMaximumPiling(Double storageMaximumPiling) {
        this.storageMaximumPiling = storageMaximumPiling;
        return this;
    }
    
    // Getter e Setter para storageWidth
    @XmlElement(name = "STORAGEWIDTH")
    public Double getStorageWidth() {
        return storageWidth;
    }

    public ProductTotvs setStorageWidth(Double storageWidth) {
        this.storageWidth = storageWidth;
        return this;
    }

    @XmlElement(name = "TERMOFVALIDATY")
    public String getTermOfValidaty() {
        return termOfValidaty;
    }

    public ProductTotvs setTermOfValidaty(String termOfValidaty) {
        this.termOfValidaty = termOfValidaty;
        return this;
    }

    // Getter e Setter para typeOfLeadTime
    @XmlElement(name = "TYPEOFLEADTIME")
    public String getTypeOfLeadTime() {
        return typeOfLeadTime;
    }

    public ProductTotvs setTypeOfLeadTime(String typeOfLeadTime) {
        this.typeOfLeadTime = typeOfLeadTime;
        return this;
    }

    // Getter e Setter para typeOfProduct
    @XmlElement(name = "TYPEOFPRODUCT")
    public String getTypeOfProduct() {
        return typeOfProduct;
    }

    /**
     * Returns this like the rest, so a chain such as setProductCode(1L).setTypeOfProduct(t) fills
     * several fields in one expression.
     */
    public ProductTotvs setTypeOfProduct(String typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
        return this;
    }

}
