package app.pica.api;

import app.model.FrameCatalog;
import app.pica.model.request.PicaDownloadCounterRequestBody;

import h.a0.e_2;
import h.a0.h_2;
import h.a0.l;
import h.a0.q;
import h.d_2;

/**
 * Every call returns a d_2 and only describes the request.
 */
public interface PicaApi {
    @e_2("pica")
    d_2<FrameCatalog> fetchPicaList(@h_2("Authorization") String token, @q("appName") String appName, @q("category") String category, @q("subcategory") String subcategory);

    /**
     * The count body is sent together with the Authorization token.
     */
    @l("pica/download")
    d_2<Object> postDownloadCounter(@h_2("Authorization") String token, @h.a0.a PicaDownloadCounterRequestBody body);

    /**
     * The package name is passed under the name appid.
     */
    @e_2("token")
    d_2<String> fetchToken(@q("appid") String packageName);

}
