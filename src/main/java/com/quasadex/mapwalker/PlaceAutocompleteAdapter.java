package com.quasadex.mapwalker;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quasadex.mapwalker.net.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A null predictions list counts as no results in getCount and getPrediction.
 */
public class PlaceAutocompleteAdapter
        extends ArrayAdapter implements Filterable {
    /**
     * One shared static span styles both text lines of every row.
     */
    private static final CharacterStyle boldStyle =
            new StyleSpan(android.graphics.Typeface.BOLD);
    ArrayList<AutocompletePrediction> predictions;
    private final GoogleApiClient apiClient;
    private final Context context;
    private final AutocompleteFilter filter;
    private LatLngBounds bounds;

    /**
     * Constructor.
     *
     * @param context   the context
     * @param apiClient apiClient object for service connection
     * @param bounds    bounds within which to return autocomplete results.
     * @param filter    the AutocompleteFilter to use to filter returned predictions.
     */
    public PlaceAutocompleteAdapter(Context context, GoogleApiClient apiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        // The row layout must contain text1. text2 is optional, since both lookups are
        // null-checked.
        super(context, R.layout.location_query_list_item, R.id.text1);
        this.context = context;
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.filter = filter;
    }

    /**
     * Returns the number of results received in the last autocomplete query.
     */
    @Override
    public int getCount() {
        return (predictions != null ? predictions.size() : 0);
    }

    /**
     * Returns an item at the given position in the last autocomplete query.
     */
    @Override
    public Object getItem(int position) {
        return getPrediction(position);
    }

    /**
     * Returns an AutocompletePrediction at the given position in the last autocomplete query.
     */
    public AutocompletePrediction getPrediction(int index) {
        // Indexes at or past the end give null instead of throwing.
        return (predictions != null && index < predictions.size() ? predictions.get(index) : null);
    }

    /**
     * Returns the view for a specific item in the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null when the base row is null or the position has no prediction.
        View row = super.getView(position, convertView, parent);

        if (row != null) {
            AutocompletePrediction item = getPrediction(position);
            if (item != null) {
                // Set the row text style and text.
                TextView text1View = (TextView) row.findViewById(R.id.text1);
                if (text1View != null) {
                    text1View.setText(item.getPrimaryText(boldStyle));
                }
                TextView text2View = (TextView) row.findViewById(R.id.text2);
                if (text2View != null) {
                    text2View.setText(item.getSecondaryText(boldStyle));
                }

                return row;
            }
        }
        return null;
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    @Override
    public Filter getFilter() {
        // A new filter bound to this adapter is created on every call.
        return new PredictionFilter(this);
    }

    /**
     * Submits an autocomplete query to the Places Geo Data Autocomplete API.
     * Results are returned as frozen AutocompletePrediction objects, ready to be cached.
     * Returns null if the API client is not available or the query did not complete
     * successfully.
     * This method MUST be called off the main UI thread, as it will block until data is returned
     * from the API, which may include a network request.
     *
     * @param constraint Autocomplete query string
     * @return Results from the autocomplete API or null if the query was not successful.
     */
    ArrayList<AutocompletePrediction> queryPredictions(CharSequence constraint) {

        // When the client is not connected, the query stops with a logged error and returns null.
        if (!apiClient.isConnected()) {
            Logger.error("PlaceAutocompleteAdapter",
                    "Google API client is not connected for autocomplete query.");
            return null;
        }

        // constraint must be non-null, since it is converted with toString for the query.
        Logger.info("PlaceAutocompleteAdapter", "Starting autocomplete query for: " + constraint);

        // Submit the query to the autocomplete API and retrieve a PendingResult that will
        // contain the results when the query completes.
        PendingResult<AutocompletePredictionBuffer> results =
                Places.GeoDataApi.getAutocompletePredictions(apiClient, constraint.toString(),
                        bounds, filter);
        // This method should have been called off the main UI thread. Block and wait for at most 60s
        // for a result from the API.
        if (results == null) {
            return null;
        }
        AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);

        // Confirm that the query completed successfully, otherwise return null
        if (autocompletePredictions == null) {
            return null;
        }

        final Status status = autocompletePredictions.getStatus();
        // A null status is treated as success. Only a failed status aborts, after releasing
        // the buffer.
        if (status != null && !status.isSuccess()) {
            Logger.error("PlaceAutocompleteAdapter", "Error getting autocomplete prediction API call: " + status.toString());
            autocompletePredictions.release();
            return null;
        }

        Logger.info("PlaceAutocompleteAdapter", "Query completed. Received " + autocompletePredictions.getCount()
                + " predictions.");

        // Freeze the results immutable representation that can be stored safely.
        return DataBufferUtils.freezeAndClose(autocompletePredictions);
    }
}
