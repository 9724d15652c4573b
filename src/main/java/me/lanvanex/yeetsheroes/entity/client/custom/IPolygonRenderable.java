package me.lanvanex.yeetsheroes.entity.client.custom;

public interface IPolygonRenderable {
    int getSides();
    void setSides(int sides);

    float getSizeX();
    void setSizeX(float sizeX);

    float getSizeY();
    void setSizeY(float sizeY);

    float getSizeZ();
    void setSizeZ(float sizeZ);

    /**
     * The length of this array must be one greater than the length of ratios.
     * @return List of colors at according index to the desired ratios, in bottom-up order (ie in Captain America's shield, red would be at index 0)
     */
    int[] getColors();

    /**
     * The length of this array must be one less than the length of colors.
     * @return Desired ratios at index to the desired colors, in bottom-up order (ie in Captain America's shield, the ratio red in the innermost border would be at index 0)
     */
    float[] getRatios();

    void setColorsAndRatios(int[] colors, float[] ratios);
}
