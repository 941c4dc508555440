// Box blur along both axes: uBlur taps each side (up to 10), spread over uRadius of the texture.
precision mediump float;
uniform sampler2D uSampler;
uniform float uBlur;
uniform float uRadius;
varying vec2 vTextureCoord;

void main() {
    vec4 sum = texture2D(uSampler, vTextureCoord);
    float count = 1.0;
    // GLSL ES 1.0 loops need constant bounds, so the tap count is checked inside.
    for (float i = 1.0; i <= 10.0; i += 1.0) {
        if (i <= uBlur) {
            float d = i / uBlur * uRadius;
            sum += texture2D(uSampler, vTextureCoord + vec2(d, 0.0));
            sum += texture2D(uSampler, vTextureCoord - vec2(d, 0.0));
            sum += texture2D(uSampler, vTextureCoord + vec2(0.0, d));
            sum += texture2D(uSampler, vTextureCoord - vec2(0.0, d));
            count += 4.0;
        }
    }
    gl_FragColor = sum / count;
}
