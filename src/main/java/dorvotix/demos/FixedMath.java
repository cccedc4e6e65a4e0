package dorvotix.demos;

/**
 * Fixed-point arithmetic on longs for phones without floating point. One unit is 1000, so 0.075
 * is 75. Angles are degrees in the same form.
 */
final class FixedMath {
  private static final long ONE = 1000;

  // sin of 0, 5, 10 ... 90 degrees; values between are interpolated.
  private static final int[] SINES = {0, 87, 174, 259, 342, 423, 500, 574, 643, 707, 766, 819,
                                      866, 906, 940, 966, 985, 996, 1000};
  private static final long STEP = 5 * ONE;

  protected static long toFixed(int n) {
    return n * ONE;
  }

  // The fraction is dropped, toward zero.
  protected static int toInt(long a) {
    return (int) (a / ONE);
  }

  protected static long add(long a, long b) {
    return a + b;
  }

  protected static long subtract(long a, long b) {
    return a - b;
  }

  protected static long multiply(long a, long b) {
    return a * b / ONE;
  }

  /**
   * A zero divisor gives the largest value of the dividend's sign, so a vertical line still has
   * an angle.
   */
  protected static long divide(long a, long b) {
    if (b == 0) {
      return (a < 0) ? -Long.MAX_VALUE : Long.MAX_VALUE;
    }
    return a * ONE / b;
  }

  protected static long abs(long a) {
    return (a < 0) ? -a : a;
  }

  protected static long square(long a) {
    return multiply(a, a);
  }

  // Newton's method on the raw value; zero for anything not positive.
  protected static long sqrt(long a) {
    long raw = a * ONE;
    if (raw <= 0) {
      return 0;
    }
    long root = raw;
    long next = (root + 1) / 2;
    while (next < root) {
      root = next;
      next = (root + raw / root) / 2;
    }
    return root;
  }

  // A fixed base raised to a whole exponent of 0 or more.
  protected static long pow(long base, int exponent) {
    long result = ONE;
    for (int i = 0; i < exponent; i++) {
      result = multiply(result, base);
    }
    return result;
  }

  // n is a fixed whole number.
  protected static long factorial(long n) {
    long result = ONE;
    for (int i = 2; i <= toInt(n); i++) {
      result *= i;
    }
    return result;
  }

  // The remainder takes the divisor's sign, so angles wrap into 0..360.
  protected static long modulo(long a, long b) {
    long result = a % b;
    return (result != 0 && (result < 0) != (b < 0)) ? result + b : result;
  }

  protected static long sin(long angle) {
    long a = modulo(angle, 360 * ONE);
    if (a <= 90 * ONE) {
      return quarterSine(a);
    } else if (a <= 180 * ONE) {
      return quarterSine(180 * ONE - a);
    } else if (a <= 270 * ONE) {
      return -quarterSine(a - 180 * ONE);
    }
    return -quarterSine(360 * ONE - a);
  }

  protected static long cos(long angle) {
    return sin(angle + 90 * ONE);
  }

  // The sine of 0 to 90 degrees from the table.
  private static long quarterSine(long a) {
    int i = (int) (a / STEP);
    if (i >= SINES.length - 1) {
      return ONE;
    }
    return SINES[i] + (SINES[i + 1] - SINES[i]) * (a % STEP) / STEP;
  }

  // Degrees, -90 to 90, of a ratio in -1 to 1, read back from the table.
  protected static long asin(long ratio) {
    long r = abs(ratio);
    if (r >= ONE) {
      return (ratio < 0) ? -90 * ONE : 90 * ONE;
    }
    int i = 0;
    while (SINES[i + 1] < r) {
      i++;
    }
    long angle = i * STEP + (r - SINES[i]) * STEP / (SINES[i + 1] - SINES[i]);
    return (ratio < 0) ? -angle : angle;
  }

  // The arctangent in degrees, -90 to 90; past a ratio of 1000 it is taken as 90.
  protected static long angleFromRatio(long ratio) {
    if (abs(ratio) > ONE * ONE) {
      return (ratio < 0) ? -90 * ONE : 90 * ONE;
    }
    return asin(divide(ratio, sqrt(ONE + square(ratio))));
  }

  // The angle, 0 to 180 degrees, whose cotangent is the value.
  protected static long cot(long value) {
    return 90 * ONE - angleFromRatio(value);
  }
}
