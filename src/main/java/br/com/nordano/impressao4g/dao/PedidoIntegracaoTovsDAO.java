/*
 * Declares the three calls to the sales order service: placing an order, listing products and
 * finding a customer by document.
 */
package br.com.nordano.impressao4g.dao;

import br.com.nordano.impressao4g.pojo.totvs.ClientTotvs;
import br.com.nordano.impressao4g.pojo.totvs.ProductTotvs;
import br.com.nordano.impressao4g.pojo.totvs.PutSalesOrderResponseTotvs;
import br.com.nordano.impressao4g.pojo.totvs.TotvsConfig;
import br.com.nordano.impressao4g.pojo.totvs.TotvsPutSalesOrder;

import java.io.IOException;
import java.util.Collection;

import org.apache.http.HttpException;

public interface PedidoIntegracaoTovsDAO {

    /**
     * Sends the order with the configured user and returns the parsed response.
     */
    PutSalesOrderResponseTotvs novoPedido(TotvsPutSalesOrder pedidoTotvs, TotvsConfig totvsConfig) throws IOException, HttpException;

    /**
     * Declares ClassNotFoundException, which callers must handle even if an implementation never
     * throws it.
     */
    Collection<ProductTotvs> listProdutos(TotvsConfig totvsConfig) throws IOException, ClassNotFoundException, HttpException;

    /**
     * Looks up the customer by document.
     */
    ClientTotvs getClientTotvs(String documento, TotvsConfig totvsConfig) throws IOException, HttpException;

}
