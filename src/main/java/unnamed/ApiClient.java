/*
 * Eagerly created singleton whose one call builds a request URL via ReportParams and hands the
 * Boolean result to the caller's IResponse.
 */
package unnamed;

import com.obraren.tool.network.response.IResponse;

public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public void requestDeskTopShown(IResponse<Boolean> response) {
        HttpCallFactory.get(ReportParams.buildUrl("")).sendWithResponse(response);
    }
}
