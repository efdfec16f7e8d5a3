/*
 * LoganSquare mapper for PKGetResponse. It reads the array under key pk123 into a list of PKGetMon
 * and passes every other key to the BaseResponse mapper. Once the whole object is read it runs
 * onJsonParseComplete. serialize writes the list, then the base fields, into the same object.
 */
package com.quasadex.mapwalker.api.pokemon.pkget;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.quasadex.mapwalker.api.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PKGetResponse$$JsonObjectMapper extends JsonMapper<PKGetResponse> {
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
  private static final JsonMapper<PKGetMon> COM_QUASADEX_MAPWALKER_API_POKEMON_PKGET_PKGETMON__JSONOBJECTMAPPER = LoganSquare.mapperFor(PKGetMon.class);

  @Override
  public PKGetResponse parse(JsonParser jsonParser) throws IOException {
    PKGetResponse instance = new PKGetResponse();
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
      jsonParser.skipChildren();
    }
    instance.onJsonParseComplete();
    return instance;
  }

  @Override
  public void parseField(PKGetResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if("pk123".equals(fieldName)){
      // A pk123 value that is not an array, such as null, sets pokemons to null rather than to an
      // empty list; an absent pk123 leaves it null too.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PKGetMon> collection1 = new ArrayList<PKGetMon>();
        // Each element is parsed by the PKGetMon mapper, which stops on that element's END_OBJECT,
        // so this nextToken reaches the next element or END_ARRAY; an element that is not an
        // object becomes a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          PKGetMon item1;
          item1 = COM_QUASADEX_MAPWALKER_API_POKEMON_PKGET_PKGETMON__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.pokemons = collection1;
      } else {
        instance.pokemons = null;
      }
    } else {
      // Keys not handled here go to the base mapper, so base fields can appear anywhere in the
      // object.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PKGetResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<PKGetMon> lslocalpokemons = object.pokemons;
    if (lslocalpokemons != null) {
      jsonGenerator.writeFieldName("pk123");
      jsonGenerator.writeStartArray();

      for (PKGetMon lslocalpokemonsItem : lslocalpokemons) {
        // Null entries, which parsing can produce, are skipped, so "pk123":[{...},null] is written
        // back with one element.
        if (lslocalpokemonsItem != null) {
          COM_QUASADEX_MAPWALKER_API_POKEMON_PKGET_PKGETMON__JSONOBJECTMAPPER.serialize(lslocalpokemonsItem, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // Passing false makes the base mapper add its fields inside the object opened here instead of
    // opening its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
