/*
 * Converts a DirectionResponse to and from a JSON token stream. parse walks the top-level object
 * and hands each key to parseField, which builds routes through the GRoute mapper and passes
 * unrecognised keys to the BaseResponse mapper; it then calls onJsonParseComplete so the status
 * check runs. serialize writes the same keys and lets the BaseResponse mapper add its fields
 * inside the same object.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.quasadex.mapwalker.api.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DirectionResponse$$JsonObjectMapper extends JsonMapper<DirectionResponse> {
  /**
   * Receives every key this mapper does not recognise when parsing, and writes the parent's fields
   * when serializing.
   */
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
private static final JsonMapper<GRoute> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GROUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(GRoute.class);

  @Override
  public DirectionResponse parse(JsonParser jsonParser) throws IOException {
    DirectionResponse instance = new DirectionResponse();
    // A fresh top-level parser has no current token yet, while nested calls arrive already on
    // START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array value that parseField left unread, so the next nextToken
      // lands on the following field name.
      jsonParser.skipChildren();
    }
    // Reached only after an object was parsed; a non-object input returns null above without this
    // call.
    instance.onJsonParseComplete();
    return instance;
  }

  @Override
  public void parseField(DirectionResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("routes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GRoute> list = new ArrayList<GRoute>();
        // A non-object element makes the GRoute mapper return null, and that null is still added
        // to the list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GRoute route = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GROUTE__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(route);
        }
        instance.routes = list;
      } else {
        // A JSON null or other non-array value sets routes to null rather than to an empty list.
        instance.routes = null;
      }
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(DirectionResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GRoute> routes = object.routes;
    if (routes != null) {
      jsonGenerator.writeFieldName("routes");
      jsonGenerator.writeStartArray();
      for (GRoute route : routes) {
        if (route != null) {
          COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GROUTE__JSONOBJECTMAPPER.serialize(route, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.status != null) {
      jsonGenerator.writeStringField("status", object.status);
    }
    // Passing false keeps the parent's fields inside the object opened here instead of in a nested
    // one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
