// Sharpen: adds the Laplacian of the four neighbour pixels; uSharpness 16 gives the classic
// 5-point kernel (centre 5, neighbours -1).
precision mediump float;
uniform sampler2D uSampler;
uniform vec2 uResolution;
uniform float uSharpness;
varying vec2 vTextureCoord;

void main() {
    vec2 px = 1.0 / uResolution;
    vec4 c = texture2D(uSampler, vTextureCoord);
    vec4 n = texture2D(uSampler, vTextureCoord + vec2(px.x, 0.0))
            + texture2D(uSampler, vTextureCoord - vec2(px.x, 0.0))
            + texture2D(uSampler, vTextureCoord + vec2(0.0, px.y))
            + texture2D(uSampler, vTextureCoord - vec2(0.0, px.y));
    gl_FragColor = vec4(c.rgb + (4.0 * c.rgb - n.rgb) * (uSharpness / 16.0), c.a);
}
