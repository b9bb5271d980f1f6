package com.example.fypdfserver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FyPdfServerApplication {

    /**
     * Starts Spring Boot, which picks up the controllers and services in this package's
     * subpackages.
     */
    public static void main(String[] args) {
        SpringApplication.run(FyPdfServerApplication.class, args);
    }

}
