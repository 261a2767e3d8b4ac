/*
 * Holds the connection URL, user and password, plus three raw JSON sections named for purchase,
 * purchase pull and sale. Every setter returns this, so a whole config can be filled in one
 * chained expression.
 */
package br.com.nordano.impressao4g.pojo.totvs;

import com.google.gson.JsonElement;

public class TotvsConfig {
    private String url;
    private String usuario;
    private String password;
    /**
     * These three sections are kept as untyped JsonElement, so their shape is not checked here;
     * whatever reads them must interpret the structure itself.
     */
    private JsonElement compra;
    private JsonElement compraPull;
    private JsonElement venda;

    public String getUrl() {
        return url;
    }

    public TotvsConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUsuario() {
        return usuario;
    }

    public TotvsConfig setUsuario(String usuario) {
        this.usuario = usuario;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public TotvsConfig setPassword(String password) {
        this.password = password;
        return this;
    }

    public JsonElement getCompra() {
        return compra;
    }

    public TotvsConfig setCompra(JsonElement compra) {
        this.compra = compra;
        return this;
    }

    public JsonElement getCompraPull() {
        return compraPull;
    }

    public TotvsConfig setCompraPull(JsonElement compraPull) {
        this.compraPull = compraPull;
        return this;
    }

    public JsonElement getVenda() {
        return venda;
    }

    public TotvsConfig setVenda(JsonElement venda) {
        this.venda = venda;
        return this;
    }
}
