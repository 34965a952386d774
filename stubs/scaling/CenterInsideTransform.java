// Stands in for the image-loading library (Glide): fit-center scaling; CENTER_INSIDE's factor
// never enlarges.
package scaling;

public class CenterInsideTransform extends FitCenterTransform {
}
