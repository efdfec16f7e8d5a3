/*
 * Converts AppSite objects to and from JSON using Jackson's streaming parser and generator,
 * covering the keys "site" and "weight". parse walks an object's fields and passes each value to
 * parseField. serialize writes the same two keys back.
 */
package com.quasadex.mapwalker.api.app;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class AppSite$$JsonObjectMapper extends JsonMapper<AppSite> {

  @Override
  public AppSite parse(JsonParser jsonParser) throws IOException {
    AppSite instance = new AppSite();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A top-level value that is not an object, such as an array or a number, is skipped whole
      // and yields null instead of an instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any nested object or array under a key that parseField did not read, so the
      // next nextToken lands on the following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AppSite instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("site".equals(fieldName)) {
      instance.site = jsonParser.getValueAsString((String) null);
    } else if ("weight".equals(fieldName)) {
      // Quoted numbers such as "5" convert to 5, while an object or array leaves weight at 0.
      instance.weight = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(AppSite object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.site != null) {
      jsonGenerator.writeStringField("site", object.site);
    }
    // weight is a primitive, so it is always written, as 0 when never set, while site is left out
    // when null.
    jsonGenerator.writeNumberField("weight", object.weight);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
