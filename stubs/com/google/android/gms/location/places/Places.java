// Stand-in for the Places API: answers from a tab-separated place list (name, address, latitude, longitude).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers autocomplete and place-detail calls from a local tab-separated file named by a system
 * property, where the real API asks the Places service.
 */
public final class Places {
    /** The system property naming the place list file. */
    static final String PLACES_PROPERTY = "mapwalker.places";
    static final String DEFAULT_PLACES = "stubs/data/places.tsv";

    public static final GoogleApiClient.Api GEO_DATA_API = new GoogleApiClient.Api();
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }

    /** Reads the place list; a place's id is its index among the places, as text. */
    static List<Place> readPlaces() throws IOException {
        String path = System.getProperty(PLACES_PROPERTY, DEFAULT_PLACES);
        List<Place> places = new ArrayList<>();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#"))
                    continue;
                String[] columns = line.split("\t");
                if (columns.length < 4)
                    throw new IOException("bad place line in " + path + ": " + line);
                LatLng position = new LatLng(Double.parseDouble(columns[2].trim()),
                        Double.parseDouble(columns[3].trim()));
                // Ids are each place's index among the kept lines, as text: the third place gets
                // "2", unlike real Places ids.
                places.add(new Place(String.valueOf(places.size()), columns[0], columns[1], position));
            }
        } finally {
            reader.close();
        }
        return places;
    }

    /** Autocomplete and place details. */
    public static final class GeoDataApi {
        GeoDataApi() {
        }

        /** Suggests every place whose name or address holds the query, ignoring case. */
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                LatLngBounds bounds, AutocompleteFilter filter) {
            List<AutocompletePrediction> found = new ArrayList<>();
            if (!client.isConnected())
                return new PendingResult<>(new AutocompletePredictionBuffer(
                        new Status(false, "client not connected"), found));
            List<Place> places;
            try {
                places = readPlaces();
            } catch (IOException ex) {
                return new PendingResult<>(new AutocompletePredictionBuffer(
                        new Status(false, ex.toString()), found));
            }
            // Bounds and filter are ignored here, unlike the real API. A place matches if its name
            // or address holds the query, ignoring case, so "park" finds "Main Park".
            String wanted = query.toLowerCase(Locale.ROOT);
            for (Place place : places) {
                if (place.name.toLowerCase(Locale.ROOT).contains(wanted)
                        || place.address.toLowerCase(Locale.ROOT).contains(wanted))
                    found.add(new AutocompletePrediction(place));
            }
            return new PendingResult<>(new AutocompletePredictionBuffer(new Status(true, null), found));
        }

        /** The places with the given ids; succeeds only if every id is found. */
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            List<Place> found = new ArrayList<>();
            if (!client.isConnected())
                return new PendingResult<>(new PlaceBuffer(new Status(false, "client not connected"), found));
            List<Place> places;
            try {
                places = readPlaces();
            } catch (IOException ex) {
                return new PendingResult<>(new PlaceBuffer(new Status(false, ex.toString()), found));
            }
            for (String id : placeIds) {
                for (Place place : places) {
                    if (place.id.equals(id))
                        found.add(place);
                }
            }
            boolean all = found.size() == placeIds.length;
            return new PendingResult<>(new PlaceBuffer(
                    new Status(all, all ? null : "place not found"), found));
        }
    }
}
