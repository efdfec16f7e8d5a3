/*
 * Converts one route between JSON and GRoute. parseField fills legs through the GLeg mapper, which
 * in turn reads steps and locations, and fills overview_polyline through the GPolyline mapper; any
 * other key is skipped. serialize mirrors this, writing legs and then overview_polyline, each only
 * when non-null.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GRoute$$JsonObjectMapper extends JsonMapper<GRoute> {
private static final JsonMapper<GPolyline> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GPOLYLINE__JSONOBJECTMAPPER = LoganSquare.mapperFor(GPolyline.class);
private static final JsonMapper<GLeg> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLEG__JSONOBJECTMAPPER = LoganSquare.mapperFor(GLeg.class);

  @Override
  public GRoute parse(JsonParser jsonParser) throws IOException {
    GRoute instance = new GRoute();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Covers a null or scalar element in the routes array; the caller adds the returned null to
    // its list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GRoute instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("legs".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GLeg> list = new ArrayList<GLeg>();
        // Each GLeg parse stops on its own END_OBJECT, so nextToken here moves to the next
        // element, or to END_ARRAY when the array is done.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GLeg leg = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLEG__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(leg);
        }
        instance.legs = list;
      } else {
        // A JSON null legs value replaces the constructor's empty list with null, while an absent
        // key keeps that list.
        instance.legs = null;
      }
    } else if ("overview_polyline".equals(fieldName)) {
      instance.overviewPolyline = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GPOLYLINE__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(GRoute object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GLeg> legs = object.legs;
    if (legs != null) {
      jsonGenerator.writeFieldName("legs");
      jsonGenerator.writeStartArray();
      for (GLeg leg : legs) {
        // Skips null legs so the array holds only objects; an empty legs list is written as [].
        if (leg != null) {
          COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLEG__JSONOBJECTMAPPER.serialize(leg, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.overviewPolyline != null) {
      jsonGenerator.writeFieldName("overview_polyline");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GPOLYLINE__JSONOBJECTMAPPER.serialize(object.overviewPolyline, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
