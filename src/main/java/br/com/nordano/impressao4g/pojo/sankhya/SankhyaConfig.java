/*
 * Configuration holder for an external system integration: a connection URL and credentials, a
 * company lookup setting, a verification flag, and three sections kept as raw Gson JsonElement
 * trees. Every setter returns this, so the whole object can be filled in one chained expression.
 */
package br.com.nordano.impressao4g.pojo.sankhya;

import com.google.gson.JsonElement;

public class SankhyaConfig {

	private String url;
	private String usuario;
	private String password;
	private String empresaXmlFind;
	/**
	 * Boxed Boolean that stays null until set, so unboxing it in a condition throws
	 * NullPointerException.
	 */
	private Boolean useInscricaoRuralToVerifyCompany;
	/**
	 * Stored as given, with no parsing or checks; how these trees are structured is left to
	 * whoever reads them.
	 */
	private JsonElement compra;
	private JsonElement compraPull;
	private JsonElement venda;

	public Boolean getUseInscricaoRuralToVerifyCompany() {
		return useInscricaoRuralToVerifyCompany;
	}

	public SankhyaConfig setUseInscricaoRuralToVerifyCompany(Boolean useInscricaoRuralToVerifyCompany) {
		this.useInscricaoRuralToVerifyCompany = useInscricaoRuralToVerifyCompany;
		return this;
	}

	public String getEmpresaXmlFind() {
		return empresaXmlFind;
	}

	public SankhyaConfig setEmpresaXmlFind(String empresaXmlFind) {
		this.empresaXmlFind = empresaXmlFind;
		return this;
	}

	public String getUsuario() {
		return usuario;
	}

	public SankhyaConfig setUsuario(String usuario) {
		this.usuario = usuario;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public SankhyaConfig setPassword(String password) {
		this.password = password;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public SankhyaConfig setUrl(String url) {
		this.url = url;
		return this;
	}

	public JsonElement getCompra() {
		return compra;
	}

	public SankhyaConfig setCompra(JsonElement compra) {
		this.compra = compra;
		return this;
	}

	public JsonElement getVenda() {
		return venda;
	}

	public SankhyaConfig setVenda(JsonElement venda) {
		this.venda = venda;
		return this;
	}

	public JsonElement getCompraPull() {
		return compraPull;
	}

	public SankhyaConfig setCompraPull(JsonElement compraPull) {
		this.compraPull = compraPull;
		return this;
	}
}
