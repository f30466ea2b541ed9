/*
 * Part of the stand-in for the app's own back end (see AppServer): the about page and the weather
 * of the top bar, in the shapes their screens read (these routes take over ConfigApi's
 * api/weather and the about pages "introduce" and "statement").
 *   GET api/about/introduce        {data:{meta:page, slogan}} (AboutUsActivity shows data.slogan, the
 *       data file's page "slogan")
 *   GET api/about/statement        {data:{statement}} (DeclareFragment shows data.statement, the
 *       content of the data file's page "statement")
 *   GET api/weather?lat&lng        {data:{city, today:{weather, temperature, weather_icon, wind,
 *       humidity}}} (WeatherView) for the city of the data file nearest to the position sent; no
 *       position, or none of the cities has one: the city "Default"
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

final class AboutApi {
    private final Store store;

    AboutApi(Store store) {
        this.store = store;
    }

    void register(AppServer server) {
        server.route("api/about/introduce", r -> {
            JSONObject page = store.find("pages", "name", "introduce");
            JSONObject slogan = store.find("pages", "name", "slogan");
            if (page == null) return Envelope.fail("no page introduce");
            JSONObject answer = Envelope.ok(page);
            answer.getJSONObject("data").put("slogan", slogan == null ? "" : slogan.getString("content"));
            return answer;
        });
        server.route("api/about/statement", r -> {
            JSONObject page = store.find("pages", "name", "statement");
            if (page == null) return Envelope.fail("no page statement");
            JSONObject data = new JSONObject(true);
            data.put("statement", page.getString("content"));
            return Envelope.withData(data);
        });
        server.route("api/weather", r -> {
            JSONObject city = store.find("weather", "city", "Default");
            try {
                double lat = Double.parseDouble(r.param("lat", "latitude"));
                double lng = Double.parseDouble(r.param("lng", "longitude"));
                double best = Double.MAX_VALUE;
                for (JSONObject c : store.where("weather", c -> c.containsKey("lat") && c.containsKey("lng"))) {
                    double d = Math.hypot(c.getDoubleValue("lat") - lat, c.getDoubleValue("lng") - lng);
                    if (d < best) {
                        best = d;
                        city = c;
                    }
                }
            } catch (NumberFormatException noPosition) {
                // no position sent: the default city
            }
            JSONObject today = new JSONObject(true);
            today.put("weather", city.getString("weather"));
            today.put("temperature", city.getString("temperature"));
            today.put("weather_icon", city.getString("icon"));
            today.put("wind", city.getString("wind"));
            today.put("humidity", city.getString("humidity"));
            JSONObject data = new JSONObject(true);
            data.put("city", city.getString("city"));
            data.put("today", today);
            return Envelope.withData(data);
        });
    }
}
