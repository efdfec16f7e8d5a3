/*
 * LoganSquare mapper for PokeRadarResponse. The data array becomes a list of PokeRadarMon, success
 * becomes a boolean, and every other key goes to the BaseResponse mapper. After the object is
 * read, parse calls onJsonParseComplete, which derives parsed from success. serialize writes data
 * first and then the base fields, all into one object.
 */
package com.quasadex.mapwalker.api.pokemon.pokeradar;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.quasadex.mapwalker.api.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PokeRadarResponse$$JsonObjectMapper extends JsonMapper<PokeRadarResponse> {
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
  private static final JsonMapper<PokeRadarMon> COM_QUASADEX_MAPWALKER_API_POKEMON_POKERADAR_POKERADARMON__JSONOBJECTMAPPER = LoganSquare.mapperFor(PokeRadarMon.class);

  @Override
  public PokeRadarResponse parse(JsonParser jsonParser) throws IOException {
    PokeRadarResponse instance = new PokeRadarResponse();
    // A fresh parser has no token yet, so it advances once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object, such as an array or null, gives null instead of a
    // response.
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
    instance.onJsonParseComplete();
    return instance;
  }

  @Override
  public void parseField(PokeRadarResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if("data".equals(fieldName)){
      // An absent data key leaves pokemons null; data that is present but not an array, such as
      // null, also sets it to null rather than to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PokeRadarMon> collection1 = new ArrayList<PokeRadarMon>();
        // Each PokeRadarMon parse stops on its END_OBJECT, so this nextToken moves to the next
        // element or END_ARRAY; non-object elements are added as null entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PokeRadarMon item1;
          item1 = COM_QUASADEX_MAPWALKER_API_POKEMON_POKERADAR_POKERADARMON__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.pokemons = collection1;
      } else {
        instance.pokemons = null;
      }
    } else if("success".equals(fieldName)){
      // A missing success key leaves the default false, which makes onJsonParseComplete set parsed
      // to false.
      instance.success = jsonParser.getValueAsBoolean();
    } else {
      // Keys not handled here go to the base mapper, so base fields can appear anywhere in the
      // object.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PokeRadarResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<PokeRadarMon> lslocalpokemons = object.pokemons;
    if (lslocalpokemons != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();

      for (PokeRadarMon lslocalpokemonsItem : lslocalpokemons) {
        // Null entries produced by parsing are dropped on output.
        if (lslocalpokemonsItem != null) {
          COM_QUASADEX_MAPWALKER_API_POKEMON_POKERADAR_POKERADARMON__JSONOBJECTMAPPER.serialize(lslocalpokemonsItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeBooleanField("success", object.getParsed());
    // false keeps the base fields inside the object opened here.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
