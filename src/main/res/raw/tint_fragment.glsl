// Two-colour tint: dark parts take uColor, bright parts uColor2, by luminance.
precision mediump float;
uniform sampler2D uSampler;
uniform vec3 uColor;
uniform vec3 uColor2;
varying vec2 vTextureCoord;

void main() {
    vec4 c = texture2D(uSampler, vTextureCoord);
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(mix(uColor, uColor2, luma), c.a);
}
