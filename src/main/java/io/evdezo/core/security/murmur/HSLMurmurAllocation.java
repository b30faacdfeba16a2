/*
 * Decides whether a string falls inside an allocation. The string's Murmur3 hash, taken modulo a
 * bound, must land in one of a list of half-open from-to ranges. The ranges are given either as a
 * single pair or as a JSON array of two-element arrays.
 */
package io.evdezo.core.security.murmur;

import android.util.Pair;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.security.CryptoManager;

import java.util.ArrayList;

public class HSLMurmurAllocation {

    public ArrayList<Pair<Long,Long>> mPairs;
    public long mBoundValue;

    public HSLMurmurAllocation(long from, long to, long totalBoundaryValue){
        mPairs = new ArrayList<>();
        Pair<Long,Long> pair = new Pair<>(from,to);
        mPairs.add(pair);
        mBoundValue = totalBoundaryValue;
    }

    public HSLMurmurAllocation(CoreJSONArray coreJSONArray,long totalBoundaryValue){
        mPairs = new ArrayList<>();
        int len = coreJSONArray.length();
        for(int i=0; i<len; i++){
            CoreJSONArray jsonArray = coreJSONArray.optJSONArray(i);
            long from = jsonArray.optLong(0);
            long to = jsonArray.optLong(1);
            Pair<Long,Long> pair = new Pair<>(from,to);
            mPairs.add(pair);
        }
        mBoundValue = totalBoundaryValue;
    }

    public boolean validateAllocation(String input){
        // Example: bound 100 and hash 1234 give 34, which matches range (0, 50) but not (50, 100).
        // The hash is never negative, so the remainder runs from 0 to bound minus 1, and a bound
        // of 0 throws ArithmeticException.
        long hashMoud = CryptoManager.murmurHash(input) % mBoundValue;
        int len = mPairs.size();
        for(int i=0; i<len; i++){
            Pair<Long, Long> pair = mPairs.get(i);
            long lowerBound = pair.first;
            long upperBound = pair.second;
            if(hashMoud >= lowerBound && hashMoud < upperBound) return true;
        }
        return false;
    }
}
