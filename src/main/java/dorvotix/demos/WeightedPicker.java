package dorvotix.demos;

import java.util.Random;

class WeightedPicker {

  // Fixed point equivalent of count
  private long maxValue;

  // The probability of a single success (in fixed point)
  private long scale;

  // The successive sums of probabilities
  private long[] thresholds;

  private static Random random = new Random();

  // Prepares the cumulative binomial distribution for count trials with
  // success probability sizeScale.
  protected WeightedPicker(int count, long sizeScale) {
    // count must be at least 0. thresholds gets count + 1 running sums, and the last sum is the
    // total of all probabilities.
    maxValue = FixedMath.toFixed(count);
    scale = sizeScale;
    thresholds = new long[count + 1];
    thresholds[0] = computeThreshold(0);
    
    for (int i = 1; i <= count; i++) {
      thresholds[i] = FixedMath.add(thresholds[i-1],
                                    computeThreshold(i));
    }
  }

  // Binomial probability: C(n, k) * p^k * (1 - p)^(n - k)
  private long computeThreshold(int k) {
    long kFixed = FixedMath.toFixed(k);

    return FixedMath.multiply
            (FixedMath.divide
               (FixedMath.factorial(maxValue),
                FixedMath.multiply(FixedMath.factorial(kFixed),
                                   FixedMath.factorial(maxValue - kFixed))),
             FixedMath.multiply
               (FixedMath.pow(scale, k),
                FixedMath.pow(FixedMath.subtract(FixedMath.toFixed(1), scale),
                              FixedMath.toInt(FixedMath.subtract(maxValue, kFixed)))));
  }

  // Picks the first index whose cumulative threshold reaches a random value
  protected int pickIndex() {
    // abs of the remainder puts randomValue in 0..1000. Any value at or below thresholds[0] picks
    // 0, and the loop never passes the last index.
    int randomValue = (int) FixedMath.abs(random.nextInt() % 1001);
    int response = 0;

    while (response < thresholds.length - 1 &&
           thresholds[response] < randomValue) {
      response++;
    }

    return response;
  }
}
